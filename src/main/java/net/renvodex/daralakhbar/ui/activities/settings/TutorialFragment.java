/*
 * Shows one tutorial image named by its arguments and closes the hosting activity when the image
 * is tapped on the page marked as position 0.
 */
package net.renvodex.daralakhbar.ui.activities.settings;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import net.renvodex.daralakhbar.R;

public class TutorialFragment extends Fragment {

    /**
     * Kept so onActivityCreated, which runs after onCreateView, can find the image inside the
     * inflated layout.
     */
    private View tutorialView;
    private ImageView tutorialImageView;
    private int pos;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        tutorialView = inflater.inflate(R.layout.tut_fragment, container, false);

        return tutorialView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tutorialImageView = (ImageView) tutorialView.findViewById(R.id.tutorial_image);
        // The arguments must hold "pos" and "imgResId". A missing key reads as 0 from the Bundle,
        // and a missing "pos" makes this page close the activity on tap.
        pos = getArguments().getInt("pos");
        tutorialImageView.setImageResource(getArguments().getInt("imgResId"));
        tutorialImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on any other page do nothing.
                if (pos == 0) {
                    getActivity().finish();
                }
            }
        });
    }
}
