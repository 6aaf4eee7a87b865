package com.lanvario.boxingmanager.fightview;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.shop.Permission;
import com.lanvario.boxingmanager.shop.PermissionOrder;
import com.lanvario.boxingmanager.shop.Permissions;
import com.lanvario.boxingmanager.shop.ShopCardOffer;

/**
 * Asks the user to skip the animated fight. Once confirmed and permitted, it stops the loop and
 * calls onExecBlitzCalc.
 */
class FightBlitzCalculationControls {

    interface ControlsListener {

        void onExecBlitzCalc();
    }

    private FightAnimLoop.Controls controls;
    private Resources resources;
    private Context context;
    private ControlsListener controlsListener;

    /**
     * Mirrors the loop lifecycle from listener callbacks, so a calculation can wait for the loop
     * to stop.
     */
    private boolean animatedCalcIsRunning = false;
    private boolean isAskedToStop = false;
    private boolean blitzCalcIsScheduled = false;
    private boolean blitzCalcExecutionStarted = false;

    private ProgressDialog pleaseWaitDialog;
    private AlertDialog alertDialog;


    FightBlitzCalculationControls(Button startBlitzCalcButton,
                                  FightAnimLoop.Controls controls,
                                  FightAnimLoop.LoopLifecyclePublisher loopLifecyclePublisher,
                                  Resources resources,
                                  Context context,
                                  ControlsListener controlsListener) {

        this.controls = controls;
        this.resources = resources;
        this.context = context;
        this.controlsListener = controlsListener;

        loopLifecyclePublisher.addLoopLifecycleListener(
                new FightAnimLoop.LoopLifecycleListener() {

            @Override
            public void started() {

                animatedCalcIsRunning = true;
                isAskedToStop = false;
            }

            @Override
            public void stopped() {

                animatedCalcIsRunning = false;
                isAskedToStop = false;
                // A scheduled calculation runs only after the loop reports stopped, never while a
                // step is animating.
                if(blitzCalcIsScheduled) {

                    execBlitzCalc();
                }
            }

            @Override
            public void askedToStop() {

                isAskedToStop = true;
            }

            @Override
            public void destroyed() {}

            @Override
            public void fightAnimTempoChanged(FightAnimTempo newTempo) {}
        });

        startBlitzCalcButton.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        askForBlitzFightCalculation();
                    }
                }
        );
    }


    void askForBlitzFightCalculation() {

        // The dialog is built once and reused. It is not shown again while already visible.
        if(alertDialog == null || !alertDialog.isShowing()) {

            if(alertDialog != null) {

                alertDialog.show();
            }
            else {

                String YES = context.getString(R.string.common_yes);
                String NO = context.getString(R.string.common_no);

                alertDialog = new AlertDialog.Builder(context)
                        .setMessage(context.getString(R.string.fight_blitz_calc_request))
                        .setCancelable(false)

                        .setPositiveButton(YES,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, int id) {

                                        dialog.dismiss();
                                        checkBlitzCalcPermission();
                                    }
                                })

                        .setNegativeButton(NO,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        dialog.dismiss();
                                    }
                                })
                        .show();
            }
        }
    }


    /**
     * The wait dialog stays up until execBlitzCalc() hides it. If the loop is running, the
     * calculation waits for the stopped event.
     */
    private void scheduleBlitzCalc() {

        pleaseWaitDialog = new ProgressDialog(context);
        pleaseWaitDialog.setCancelable(false);
        pleaseWaitDialog.show();

        if(!animatedCalcIsRunning) {

            execBlitzCalc();
        }
        else {

            // Skips off() when a stop is already requested, which also avoids decrementing
            // onCounter twice.
            if(!isAskedToStop) controls.off();
            blitzCalcIsScheduled = true;
        }
    }


    private void execBlitzCalc() {

        // onExecBlitzCalc fires at most once, even if stopped is reported again later.
        if(!blitzCalcExecutionStarted) {

            blitzCalcExecutionStarted = true;
            if(pleaseWaitDialog != null && pleaseWaitDialog.isShowing()) {

                pleaseWaitDialog.hide();
            }
            controlsListener.onExecBlitzCalc();
        }
    }


    private void checkBlitzCalcPermission() {

        Permission permission = Permission.BLITZ_FIGHT_CALCULATION;
        if(Permissions.check(permission)) {

            scheduleBlitzCalc();
        }
        else {

            showCardOfferDialog(permission);
        }
    }


    private void showCardOfferDialog(Permission permission) {

        PermissionOrder order = PermissionOrder.createOrder(permission);
        new ShopCardOffer(order, resources, context,
                new ShopCardOffer.CardOfferListener() {

                    @Override
                    public void onAccepted() {

                        // A completed purchase goes on as if the permission had been present. A
                        // denial leaves everything unchanged.
                        scheduleBlitzCalc();
                    }

                    @Override
                    public void onDenied() {

                    }
                }).show();
    }
}
