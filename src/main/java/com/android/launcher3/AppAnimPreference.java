/*
 * Shows a dialog that lets the user pick one of eight animation options, kept as a persisted
 * string index "0" to "7" that defaults to "1". When the dialog view is built, the stored index is
 * read into mPlace, copied to mPlaceOnOpen, and shown by checking the matching radio button.
 * Clicking a radio button changes only mPlace and redraws the checks. Clicking a row view plays
 * that row's preview animation, except row 0, and then forwards the click to its radio button.
 * Closing the dialog either persists mPlace or rolls it back to the value it had when the dialog
 * opened.
 */
package com.android.launcher3;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RadioButton;

import com.ruthless.nexuslauncher.R;

public class AppAnimPreference extends DialogPreference {
    /**
     * Index i in mPlace maps to mCheckI, which is inflated from layout id anim(i+1); mView fields
     * follow the same numbering.
     */
    private RadioButton mCheck0, mCheck1, mCheck2, mCheck3, mCheck4, mCheck5, mCheck6, mCheck7;

    private View mView0, mView1, mView2, mView3, mView4, mView5, mView6, mView7;

    /**
     * mPlace is the current, possibly unsaved, choice; mPlaceOnOpen is the value read when the
     * dialog was built, used to undo changes on cancel.
     */
    private int mPlace, mPlaceOnOpen;

    public AppAnimPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Clears every button and then checks only the one whose index equals mPlace, so at most one
     * button is shown checked. If mPlace is outside 0 to 7, for example a stored "9", every button
     * ends up unchecked.
     */
    private void updateChecks(){
        mCheck0.setChecked(false);
        mCheck1.setChecked(false);
        mCheck2.setChecked(false);
        mCheck3.setChecked(false);
        mCheck4.setChecked(false);
        mCheck5.setChecked(false);
        mCheck6.setChecked(false);
        mCheck7.setChecked(false);

        if (mPlace == 0){
            mCheck0.setChecked(true);
        }
        if (mPlace == 1){
            mCheck1.setChecked(true);
        }
        if (mPlace == 2){
            mCheck2.setChecked(true);
        }
        if (mPlace == 3){
            mCheck3.setChecked(true);
        }
        if (mPlace == 4){
            mCheck4.setChecked(true);
        }
        if (mPlace == 5){
            mCheck5.setChecked(true);
        }
        if (mPlace == 6){
            mCheck6.setChecked(true);
        }
        if (mPlace == 7){
            mCheck7.setChecked(true);
        }
    }

    @Override
    protected View onCreateDialogView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
            Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with a null root, so the returned view has no parent until the dialog attaches
        // it.
        View dialog = inflater.inflate(R.layout.appanimation, null);

        mCheck0 = (RadioButton) dialog.findViewById(R.id.anim1);
        mCheck1 = (RadioButton) dialog.findViewById(R.id.anim2);
        mCheck2 = (RadioButton) dialog.findViewById(R.id.anim3);
        mCheck3 = (RadioButton) dialog.findViewById(R.id.anim4);
        mCheck4 = (RadioButton) dialog.findViewById(R.id.anim5);
        mCheck5 = (RadioButton) dialog.findViewById(R.id.anim6);
        mCheck6 = (RadioButton) dialog.findViewById(R.id.anim7);
        mCheck7 = (RadioButton) dialog.findViewById(R.id.anim8);
        mView0 = dialog.findViewById(R.id.anim1view);
        mView1 = dialog.findViewById(R.id.anim2view);
        mView2 = dialog.findViewById(R.id.anim3view);
        mView3 = dialog.findViewById(R.id.anim4view);
        mView4 = dialog.findViewById(R.id.anim5view);
        mView5 = dialog.findViewById(R.id.anim6view);
        mView6 = dialog.findViewById(R.id.anim7view);
        mView7 = dialog.findViewById(R.id.anim8view);

        // Integer.valueOf throws NumberFormatException if the stored string is not a decimal
        // integer. With nothing persisted yet, "1" is used, so on first open mCheck1 is checked.
        mPlace = Integer.valueOf(getPersistedString("1"));
        // Snapshot taken before any click, so onDialogClosed can restore it if the dialog is
        // dismissed without a positive result.
        mPlaceOnOpen = mPlace;

        updateChecks();

        // Button clicks change only the in-memory selection; nothing is written to storage until
        // the dialog closes with a positive result.
        mCheck0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlace = 0;
                updateChecks();
            }
        });

        mCheck1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlace = 1;
                updateChecks();
            }
        });

        mCheck2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlace = 2;
                updateChecks();
            }
        });

        mCheck3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlace = 3;
                updateChecks();
            }
        });

        mCheck4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlace = 4;
                updateChecks();
            }
        });

        mCheck5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlace = 5;
                updateChecks();
            }
        });

        mCheck6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlace = 6;
                updateChecks();
            }
        });

        mCheck7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlace = 7;
                updateChecks();
            }
        });

        // Row 0 plays no preview animation; it only selects its button.
        mView0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCheck0.performClick();
            }
        });

        // Each remaining row plays its preview on the row view itself and then calls performClick
        // on the matching button. That runs the button's listener above, so tapping mView1 sets
        // mPlace to 1 and refreshes the checks.
        mView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation animation = AnimationUtils.loadAnimation(
                    getContext(), R.anim.slide_in_left);
                view.startAnimation(animation);
                mCheck1.performClick();
            }
        });

        mView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation animation = AnimationUtils.loadAnimation(
                    getContext(), R.anim.slide_in_right);
                view.startAnimation(animation);
                mCheck2.performClick();
            }
        });

        mView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation animation = AnimationUtils.loadAnimation(
                    getContext(), R.anim.slide_up);
                view.startAnimation(animation);
                mCheck3.performClick();
            }
        });

        mView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation animation = AnimationUtils.loadAnimation(
                    getContext(), R.anim.ics_open_enter);
                view.startAnimation(animation);
                mCheck4.performClick();
            }
        });

        mView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation animation = AnimationUtils.loadAnimation(
                    getContext(), R.anim.app_zoom_open_enter);
                view.startAnimation(animation);
                mCheck5.performClick();
            }
        });

        mView6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation animation = AnimationUtils.loadAnimation(
                    getContext(), R.anim.app_fall_open_enter);
                view.startAnimation(animation);
                mCheck6.performClick();
            }
        });

        mView7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation animation = AnimationUtils.loadAnimation(
                    getContext(), R.anim.zoom_in);
                view.startAnimation(animation);
                mCheck7.performClick();
            }
        });

        return dialog;
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        // Reloads mPlace from storage whenever the preference's own row view is created. It does
        // not update mPlaceOnOpen, which is set only when the dialog view is built.
        mPlace = Integer.valueOf(getPersistedString("1"));
        return super.onCreateView(parent);
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        // On a positive result the index is stored as a decimal string, for example mPlace 5
        // becomes "5", matching the format that the Integer.valueOf calls read back.
        if (positiveResult) {
            persistString(String.valueOf(mPlace));
        } else {
            // Any other close discards clicks made in the dialog. For example, if the dialog
            // opened at 1 and the user tapped 6, mPlace returns to 1 and storage stays unchanged.
            mPlace = mPlaceOnOpen;
        }
    }

}
