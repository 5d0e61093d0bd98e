package com.rentatix.rentatix;

public enum ChannelPrivacy {
	PUBLIC("public", 0), 
	PRIVATE("private", 1);

	/** The value of this privacy when sent to/from the server */
	private final String serverValue;

	/** The value of this privacy when sent to/from the database */	
	private final int dbValue;

	private ChannelPrivacy(String serverValue, int dbValue) {
		this.serverValue = serverValue;
		this.dbValue = dbValue;
	}
	
	public static ChannelPrivacy fromDbValue(int i) {
		// Any value other than 1 maps to PUBLIC.
		return (i == 1) ? ChannelPrivacy.PRIVATE : ChannelPrivacy.PUBLIC;
	}
	
	public static ChannelPrivacy opposite(ChannelPrivacy orig) {
		return orig.equals(PUBLIC) ? PRIVATE : PUBLIC;
	}

	public final String getServerValue() {
		return serverValue;
	}

	public final int getDbValue() {
		return dbValue;
	}

	public static ChannelPrivacy fromServerValue(String pPrivacy) {
		// Only the exact, case-sensitive "private" gives PRIVATE. Null or any other text gives
		// PUBLIC.
		return  pPrivacy != null && pPrivacy.equals("private") ?
				ChannelPrivacy.PRIVATE : ChannelPrivacy.PUBLIC;
	}
}
