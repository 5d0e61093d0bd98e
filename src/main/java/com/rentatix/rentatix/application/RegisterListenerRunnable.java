/*
 * A setup step run on the executor. With no repository it reports load failure code 2 and shuts
 * down. Otherwise it registers SetupListener and starts the session, and the session's outcome
 * releases a setup permit.
 */
package com.rentatix.rentatix.application;

final class RegisterListenerRunnable implements Runnable {
    final RentatixSetup setup;

    RegisterListenerRunnable(RentatixSetup setup) {
        this.setup = setup;
    }

    @Override
    public final void run() {
    	if( DataManager.get().getRepository() == null )
    	{
		      this.setup.reportLoadFailure(2);
		      if (DataManager.get() != null) {
		        DataManager.get().shutdown();
		      }
    	}
    	else
    	{
    		// The listener is added before start, so it is already in place when the session
    		// reports ready or an error.
    		this.setup.dataManager.getSessionManager().addListener(this.setup.listener);
    		this.setup.dataManager.getSessionManager().start();
    	}
    }
}
