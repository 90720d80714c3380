/*
 * Shows a match's live minute-by-minute commentary as HTML text, with an empty-state view when
 * there is none. newInstance copies the commentary string into the fragment arguments, and
 * onCreate reads it back into mMatchesLiveComment. onCreateView binds the views, hides the text
 * and starts MinByMinLoaderAsyncTask. That task's onPostExecute reads the same field and chooses
 * between the empty-state view and the rendered HTML with clickable links. The same
 * InAppBrowserUtils instance is given the text view in onPostExecute and has its context cleared
 * in onDetach.
 */
package net.renvodex.daralakhbar.ui.activities.matches.details;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.model.entities.MatchDetails;
import net.renvodex.daralakhbar.ui.UIManager;
import net.renvodex.daralakhbar.ui.utilities.InAppBrowserUtils;
import net.renvodex.daralakhbar.ui.utilities.UIUtilities;

public class MatchesMinByMinFragment extends Fragment {

    private ProgressBar progress_bar;
    /**
     * Null or empty means there is no commentary; onPostExecute replaces either case with "".
     */
    @Nullable
    private String mMatchesLiveComment;
    private TextView mTvMinByMin;
    private RelativeLayout rlMinByMinLayout;
    /**
     * Receives the activity in onPostExecute through setTextViewHTML, and has its context cleared
     * in onDetach.
     */
    private final InAppBrowserUtils appBrowserUtils = new InAppBrowserUtils();
    private View view_no_data;

    @NonNull
    public static Fragment newInstance(@NonNull MatchDetails matchesDetails) {
        Fragment fragment = new MatchesMinByMinFragment();
        Bundle args = new Bundle();
        args.putString("matchLiveComment", matchesDetails.getMatchLiveComment());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps this fragment and its fields across configuration changes
        // instead of being recreated.
        setRetainInstance(true);
        mMatchesLiveComment = getArguments().getString("matchLiveComment");

    }

    @Override
    public void onDetach() {
        super.onDetach();
        appBrowserUtils.clearContext();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_matches_minbymin, container, false);
        progress_bar = (ProgressBar) view.findViewById(R.id.progressBar);
        mTvMinByMin = (TextView) view.findViewById(R.id.min_by_min);

        UIUtilities.setBoldTextFont(mTvMinByMin, getActivity());
        // The text stays hidden until onPostExecute finds that there is commentary to show.
        mTvMinByMin.setVisibility(View.GONE);
        mTvMinByMin.setLinkTextColor(-16676506);
        rlMinByMinLayout = (RelativeLayout) view.findViewById(R.id.rlMinByMinLayout);


        view_no_data = view.findViewById(R.id.tv_no_data);
        ImageView noDataImage = (ImageView) view.findViewById(R.id.noDataImage);
        TextView noDataText = (TextView) view.findViewById(R.id.noDataText);
        noDataText.setText(getString(R.string.empty_content));
        noDataImage.setImageResource(UIManager.getFormationRandomImage());

        // The task runs on the shared thread pool, but every view change happens in onPostExecute
        // on the main thread, after all the fields above have been bound.
        new MinByMinLoaderAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        return view;
    }

    private class MinByMinLoaderAsyncTask extends AsyncTask<Void, Void, Void> {
        @Override
        @Nullable
        protected Void doInBackground(Void... params) {

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // TextUtils.isEmpty is true for both null and "", so both cases take the empty-state
            // branch.
            if (TextUtils.isEmpty(mMatchesLiveComment)) {
                mMatchesLiveComment = "";
                view_no_data.setVisibility(View.VISIBLE);
                progress_bar.setVisibility(View.GONE);
                rlMinByMinLayout.setVisibility(View.GONE);
            } else {
                // LinkMovementMethod makes the links in the rendered HTML respond to taps.
                mTvMinByMin.setMovementMethod(LinkMovementMethod.getInstance());
                mTvMinByMin.setText(Html.fromHtml(mMatchesLiveComment));
                progress_bar.setVisibility(View.GONE);
                mTvMinByMin.setVisibility(View.VISIBLE);
                view_no_data.setVisibility(View.GONE);
                rlMinByMinLayout.setVisibility(View.VISIBLE);

                // This runs after setText, with the same HTML string and the current activity.
                appBrowserUtils.setTextViewHTML(mTvMinByMin, mMatchesLiveComment, getActivity());
            }
        }
    }
}
