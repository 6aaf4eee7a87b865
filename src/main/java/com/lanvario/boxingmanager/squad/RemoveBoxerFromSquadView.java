/*
 * Asks the user, in a yes/no dialog, whether to remove a given boxer from the squad, and on yes
 * runs RemoveBoxerFromSquadCommand and reports the outcome to the listener passed to the
 * constructor. The listener gets onExecuted after a successful removal, and onCancelled after No
 * or when the command throws NoRunningGameException.
 */
package com.lanvario.boxingmanager.squad;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.exception.NoRunningGameException;
import com.lanvario.boxingmanager.vos.Boxer;

class RemoveBoxerFromSquadView {

    private Boxer boxer;

    private Context context;

    private Resources resources;

    private RemoveBoxerFromSquadListener caller;

    RemoveBoxerFromSquadView(Boxer boxer, Context context, Resources resources, RemoveBoxerFromSquadListener caller) {
        this.boxer = boxer;
        this.context = context;
        this.resources = resources;
        this.caller = caller;
    }

    void execute() {
        final String YES = context.getString(R.string.common_yes);

        final String NO = context.getString(R.string.common_no);

        // The boxer's name fills the placeholder of the confirmation string resource.
        String msg = resources.getString(R.string.remove_boxer_from_squad_confirm_question, boxer.getName());

        // setCancelable(false) keeps the back key and outside taps from closing the dialog, so it
        // only closes through one of the two buttons.
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(YES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();

                        try {
                            // The command runs on the UI thread inside this click handler, and
                            // onExecuted is called only if it returns without throwing.
                            new RemoveBoxerFromSquadCommand(context).execute(boxer);
                            caller.onExecuted();
                        } catch (NoRunningGameException e) {
                            Log.e(getClass().getName(), "failed to remove boxer from squad!", e);
                            caller.onCancelled();
                        }
                    }
                })
                .setNegativeButton(NO, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        caller.onCancelled();
                    }
                })
                .show();
    }

    /**
     * Adapted by the caller view
     */
    public interface RemoveBoxerFromSquadListener {

        /**
         * Called after the boxer was deleted and the ranking list recalculated.
         */
        void onExecuted();

        /**
         * Called when the user answers no, or when the removal failed with NoRunningGameException.
         */
        void onCancelled();
    }
}
