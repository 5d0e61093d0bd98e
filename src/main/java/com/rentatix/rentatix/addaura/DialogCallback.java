package com.rentatix.rentatix.addaura;

/** OK on a positioning error: the add-aura flow ends (RESULT_ERROR). */
final class DialogCallback implements Runnable {
    final PositionAuraActivity activity;
    final int dialogId;

    DialogCallback(PositionAuraActivity activityIn, int dialogIdIn) {
        activity = activityIn;
        dialogId = dialogIdIn;
    }

    @Override
    public final void run() {
        activity.setResult(PositionAuraActivity.RESULT_ERROR);
        activity.finish();
    }
}
