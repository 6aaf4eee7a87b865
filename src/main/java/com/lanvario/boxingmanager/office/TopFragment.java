/*
 * Top bar fragment that shows the current game date and the user's coin balance, and wires buttons
 * to the office, the shop and the next scheduled task. Everything is set up in onResume, and while
 * resumed it listens on the EventBus so that a balance change is redrawn on the main thread.
 */
package com.lanvario.boxingmanager.office;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.audio.AudioEffect;
import com.lanvario.boxingmanager.audio.AudioEffects;
import com.lanvario.boxingmanager.schedule.GetCurrentTimeSlotCommand;
import com.lanvario.boxingmanager.schedule.TaskGuide;
import com.lanvario.boxingmanager.shared.Forwarder;
import com.lanvario.boxingmanager.shop.UserAccount;
import com.lanvario.boxingmanager.shop.UserAccountSupervisor;
import com.lanvario.boxingmanager.shop.UserAccountUpdatedEvent;
import com.lanvario.boxingmanager.util.GameDate;
import com.lanvario.boxingmanager.vos.TimeSlot;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.top, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause; the two must stay balanced across every resume
        // and pause.
        EventBus.getDefault().register(this);

        View view = getView();
        // getView returns null if onCreateView produced no view; in that case no listeners are
        // attached and only an error is logged.
        if (view == null) {
            Log.e(getClass().getName(), "failed to load top bar view!");
        } else {

            View homeButton = view.findViewById(R.id.office_home_img);
            homeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    startActivity(Forwarder.toOffice(getContext()));
                }

            });

            // display game date
            TextView tvGameDate = (TextView) view.findViewById(R.id.top_game_date);
            tvGameDate.setText(getGameDate());

            // display user account
            handleUserAccountView();

            // handle go on button
            ImageView goOnButton = (ImageView) view.findViewById(R.id.top_go_on);
            goOnButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Plays the click sound before starting whichever activity TaskGuide picks as
                    // the next task.
                    AudioEffects.getInstance(getContext()).play(AudioEffect.CLICK);
                    startActivity(TaskGuide.getNextTaskIntent(getContext()));
                }
            });

        }

    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * Both the amount text and the coin image open the shop through one shared listener.
     */
    private void handleUserAccountView() {
        View view = getView();
        if (view != null) {
            // display user money
            View userAccount = redrawUserCoinsAccount(view);
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(Forwarder.toShop(getContext()));
                }
            };
            userAccount.setOnClickListener(onClickListener);
            View userAccountImage = view.findViewById(R.id.top_money_img);
            userAccountImage.setOnClickListener(onClickListener);
        }
    }

    /**
     * Sets the formatted balance and returns the text view so handleUserAccountView can attach its
     * listener; the event handler calls it only to refresh the text.
     */
    private View redrawUserCoinsAccount(View view) {
        TextView userAccount = (TextView) view.findViewById(R.id.top_user_account);
        UserAccount account = UserAccountSupervisor.getUserAccount(getContext());
        userAccount.setText(account.getAmountFormatted());
        return userAccount;
    }

    private String getGameDate() {
        String result;
        try {
            GetCurrentTimeSlotCommand command = new GetCurrentTimeSlotCommand(getContext());
            TimeSlot timeSlot = command.execute();

            result = GameDate.toOfficeDate(timeSlot);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.toString());
            // Any exception from reading the time slot or formatting it ends here, so the date
            // view always receives some text.
            result = "MMMM YYYY";
        }

        return result;
    }

    /**
     * Runs on the main thread because it changes views, even when the event is posted from a
     * background thread; the listeners set in onResume stay in place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserAccountUpdatedEvent(UserAccountUpdatedEvent event) {
        View view = getView();
        if (view != null) {
            redrawUserCoinsAccount(view);
        }
    }

}
