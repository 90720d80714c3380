/*
 * Lists the lineups of both teams of a match, with two logo buttons that switch which team the
 * list shows. The lineup and substitute lists and the two logo URLs come in through the arguments
 * and are read once in onCreate. The instance is retained, so the adapter is built once and
 * attached again to each new list view. The team selection row appears only when both teams have
 * lineup entries.
 */
package net.renvodex.daralakhbar.ui.activities.matches.details;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.model.entities.MatchDetails;
import net.renvodex.daralakhbar.engine.model.entities.TeamLineUps;
import net.renvodex.daralakhbar.ui.UIManager;
import net.renvodex.daralakhbar.ui.activities.matches.details.adapters.TeamFormationAdapter;
import net.renvodex.daralakhbar.ui.utilities.ScrollAnimatorHelper;

public class MatchesFormationFragment extends Fragment implements View.OnClickListener {


    private TextView noDataText;
    private ImageView noDataImage;

    private ImageButton firstTeamFormation, secondTeamFormation;
    private ListView formationListView;


    private Context mContext;


    /**
     * Any of these can be null if the matching argument was not supplied. They go to the adapter
     * unchanged.
     */
    @Nullable
    private ArrayList<TeamLineUps> mTeamALineUps, mTeamBLineUps, mTeamASubs, mTeamBSubs;

    @Nullable
    private TeamFormationAdapter mTeamFormationAdapter;

    /**
     * Logo URLs. Each is an empty string when its argument is missing.
     */
    private String clubALogo, clubBLogo;
    private View llTeamFormationSelection;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        // Runs once, since the instance is retained. It must run before onActivityCreated, which
        // hands these lists to the adapter.
        getDataFromArguments();
        mContext = getActivity();
    }

    @NonNull
    public static Fragment newInstance(@NonNull MatchDetails matchesDetails, String clubALogo, String clubBLogo) {

        Fragment fragment = new MatchesFormationFragment();
        Bundle args = new Bundle();
        // The keys here must match those read in getDataFromArguments.
        args.putParcelableArrayList("teamAlineUpsList", matchesDetails.getTeamAlineUps());
        args.putParcelableArrayList("teamBlineUpsList", matchesDetails.getTeamBlineUps());
        args.putParcelableArrayList("teamASubs", matchesDetails.getTeamASubs());
        args.putParcelableArrayList("teamBSubs", matchesDetails.getTeamBSubs());
        args.putString("clubALogo", clubALogo);
        args.putString("clubBLogo", clubBLogo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_matches_formation, container, false);
        noDataImage = (ImageView) view.findViewById(R.id.noDataImage);
        noDataText = (TextView) view.findViewById(R.id.noDataText);
        noDataText.setText(getString(R.string.no_data));
        // A new placeholder image is picked each time the view is inflated.
        noDataImage.setImageResource(UIManager.getFormationRandomImage());
        formationListView = (ListView) view.findViewById(R.id.lvFormationsList);
        // The view with android.R.id.empty is shown in place of the list whenever the adapter has
        // no rows.
        formationListView.setEmptyView(view.findViewById(android.R.id.empty));
        firstTeamFormation = (ImageButton) view.findViewById(R.id.firstTeamFormation);
        firstTeamFormation.setOnClickListener(this);
        secondTeamFormation = (ImageButton) view.findViewById(R.id.secondTeamFormation);
        secondTeamFormation.setOnClickListener(this);
        llTeamFormationSelection = view.findViewById(R.id.llTeamFormationSelection);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        // The adapter is built on the first call only. Later calls give it to the newly inflated
        // list and just notify.
        if (mTeamFormationAdapter == null) {
            // The adapter starts out showing the first team, and it receives all four lists at
            // once.
            mTeamFormationAdapter = new TeamFormationAdapter(mContext, TeamFormationAdapter.FIRST_TEAM_FORMATION, mTeamALineUps, mTeamASubs, mTeamBLineUps, mTeamBSubs);
            formationListView.setAdapter(mTeamFormationAdapter);
        } else {
            formationListView.setAdapter(mTeamFormationAdapter);
            mTeamFormationAdapter.notifyDataSetChanged();
        }
        // Both teams need at least one lineup entry. Otherwise the selection row is hidden, no
        // logo is loaded and no scroll animation is set up.
        if (mTeamALineUps == null || mTeamALineUps.size() == 0 || mTeamBLineUps == null || mTeamBLineUps.size() == 0) {
            llTeamFormationSelection.setVisibility(View.GONE);
        } else {
            llTeamFormationSelection.setVisibility(View.VISIBLE);
            setListViewAndAnimatorView(formationListView, llTeamFormationSelection);
            // DiskCacheStrategy.NONE keeps these logos out of Glide's disk cache.
            Glide.with(mContext).load(clubALogo).diskCacheStrategy(DiskCacheStrategy.NONE).into(firstTeamFormation);
            Glide.with(mContext).load(clubBLogo).diskCacheStrategy(DiskCacheStrategy.NONE).into(secondTeamFormation);
        }
    }

    private void getDataFromArguments() {
        mTeamALineUps = getArguments().getParcelableArrayList("teamAlineUpsList");
        mTeamBLineUps = getArguments().getParcelableArrayList("teamBlineUpsList");
        mTeamASubs = getArguments().getParcelableArrayList("teamASubs");
        mTeamBSubs = getArguments().getParcelableArrayList("teamBSubs");
        clubALogo = getArguments().getString("clubALogo", "");
        clubBLogo = getArguments().getString("clubBLogo", "");

    }

    @Override
    public void onClick(@NonNull View view) {
        int id = view.getId();

        switch (id) {
            case R.id.firstTeamFormation:
                // The adapter exists only after onActivityCreated, so a tap that comes earlier is
                // ignored.
                if (mTeamFormationAdapter != null) {
                    mTeamFormationAdapter.showFirstTeamFormation();
                    // The selected team's button is drawn fully opaque and the other at half
                    // opacity, to mark the current choice.
                    secondTeamFormation.setAlpha(0.5f);
                    firstTeamFormation.setAlpha(1f);
                }
                break;
            case R.id.secondTeamFormation:
                if (mTeamFormationAdapter != null) {
                    mTeamFormationAdapter.showSecondTeamFormation();
                    firstTeamFormation.setAlpha(0.5f);
                    secondTeamFormation.setAlpha(1f);
                }
                break;
        }
    }

    /**
     * Connects the selection row to the list's scrolling through ScrollAnimatorHelper, with a 500
     * ms duration. A null list or view skips this setup.
     */
    private void setListViewAndAnimatorView(@Nullable ListView listView, @Nullable View view) {
        if (listView != null && view != null) {

            ScrollAnimatorHelper animatorHelper = new ScrollAnimatorHelper(view);
            animatorHelper.configureListView(listView);
            animatorHelper.setDurationInMillis(500);

        }
    }

}
