/*
 * Builds and drives the side drawer menu. init turns the built-in tabs, metadata sections,
 * settings and inbox into rows, then inserts active special items from the in-app notification at
 * their menu indexes. Tapping a section with subsections replaces the list with its children,
 * saving the current level on parentSections and the chosen section on titlesStack. The back text
 * pops both stacks to restore the level above. The featured item is a ListView header that is
 * removed on leaving the top level and rebuilt, together with the special rows, on coming back.
 */
package net.renvodex.daralakhbar.ui.activities.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Stack;

import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.business.datahelper.AppInfoDataHelper;
import net.renvodex.daralakhbar.engine.manager.Globals;
import net.renvodex.daralakhbar.engine.model.entities.ISection.SpecialMenuItem;
import net.renvodex.daralakhbar.engine.model.entities.InAppNotification;
import net.renvodex.daralakhbar.engine.model.entities.Section;
import net.renvodex.daralakhbar.engine.model.entities.SponsorInfo;
import net.renvodex.daralakhbar.ui.CustomFragmentActivity;
import net.renvodex.daralakhbar.ui.UIManager;
import net.renvodex.daralakhbar.ui.activities.main.adapters.SideMenuListAdapter;
import net.renvodex.daralakhbar.ui.activities.main.entities.SideMenuRow;
import net.renvodex.daralakhbar.ui.activities.videos.allvideos.AllVideosActivity;
import net.renvodex.daralakhbar.ui.utilities.UIUtilities;

public class SideMenuListFragment extends ListFragment implements View.OnClickListener {
    /**
     * Rows shown in the list. Special rows appear in it only at the top level.
     */
    private List<SideMenuRow> sideMenuRowList;
    /**
     * Sections of the level on screen. handleClick clears and refills this same list, so anything
     * kept from it must be copied first.
     */
    private ArrayList<Section> sections;
    private SideMenuListAdapter adapter;
    /**
     * One entry per level above the current one. Each wraps a copy of that level's section list as
     * the subsections of a blank Section.
     */
    private Stack<SideMenuRow> parentSections;
    /**
     * The section tapped at each level. The top entry is the parent of the rows on screen and
     * supplies the title text.
     */
    private Stack<SideMenuRow> titlesStack;
    private TextView backText;
    private TextView title;
    private ImageView sponsorImage;
    /**
     * The featured header currently attached, so that removeFeaturedMenuItem can detach that exact
     * view.
     */
    private View headerView;
    private LinearLayout titleLayout;

    public static SideMenuListFragment newInstance() {
        return new SideMenuListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        sections = new ArrayList<Section>();
        // The order here is the menu order: four built-in tabs, then metadata sections, then
        // settings and the inbox.
        sections.addAll(addHeader());
        sections.addAll(getAllSections());
        sections.add(addSettingSection());
        sections.add(addPushInboxSection());
        // Rows are built before the special items are inserted, so a special item's menu index
        // counts positions in this list.
        sideMenuRowList = getSideMenuRowList(sections);

        addSpecialSections();

        parentSections = new Stack<SideMenuRow>();
        titlesStack = new Stack<SideMenuRow>();
    }

    private void addSpecialSections() {
        InAppNotification app = Globals.getInstance().getInAppNotification();
        if (app != null && app.getiSection() != null
                && app.getiSection().getFeaturedMenuItems() != null) {
            // Each insert shifts later rows down, so an item's index counts positions after
            // earlier inserts. List.add throws if an index exceeds the current size. Example: with
            // 12 rows, index 3 puts the item between the old rows 2 and 3.
            for (SpecialMenuItem item : app.getiSection().getFeaturedMenuItems())
                if (item.isActive())
                    sideMenuRowList.add(item.getSection().getSectionMenuIndex(),
                            new SideMenuRow(item.getImg_base_url(), item));
        }


    }

    private ArrayList<Section> addHeader() {
        ArrayList<Section> sections = new ArrayList<Section>();

        Section home = new Section();
        // Built-in sections use their string resource id as section id, so onListItemClick can
        // recognise them.
        home.setSection_id(R.string.main_tab);
        home.setSection_name(getString(R.string.main_tab));
        sections.add(home);

        Section news = new Section();
        news.setSection_id(R.string.news_tab);
        news.setSection_name(getString(R.string.news_tab));
        sections.add(news);

        Section videos = new Section();
        videos.setSection_id(R.string.videos_tab);
        videos.setSection_name(getString(R.string.videos_tab));
        sections.add(videos);

        Section matches = new Section();
        matches.setSection_id(R.string.matches_tab);
        matches.setSection_id(R.string.matches_tab);
        matches.setSection_name(getString(R.string.matches_tab));
        sections.add(matches);

        return sections;
    }

    private Section addSettingSection() {
        Section settings = new Section();
        settings.setSection_id(R.string.settings);
        settings.setSection_name(getString(R.string.settings));

        return settings;
    }

    private Section addPushInboxSection() {
        Section pushInbox = new Section();
        pushInbox.setSection_id(R.string.pushinbox);
        pushInbox.setSection_name(getString(R.string.pushinbox));

        return pushInbox;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.side_menu_list_fragment, container, false);
        initializeMenuHeader(view);
        backText = (TextView) view.findViewById(R.id.back_button);
        sponsorImage = (ImageView) view.findViewById(R.id.menu_sponsor);
        loadSponsorImage();
        UIUtilities.setTextFontAndSize(backText, 15.0F, getActivity());
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!parentSections.empty()) {
                    // Example: at the top level, tap A, then its child B. parentSections now holds
                    // the top list and A's list, and titlesStack holds A and B. One back press
                    // restores A's list and titles it with A. A second press restores the top list
                    // and empties both stacks.
                    SideMenuRow parent = parentSections.pop();
                    // The saved copy is an ArrayList built in addToParentStack, so the cast holds.
                    // sections now refers to that copy rather than to the list handleClick
                    // refilled.
                    sections = (ArrayList<Section>) parent.getSection().getSubSections();
                    sideMenuRowList = getSideMenuRowList(sections);
                    titlesStack.pop();
                    // Back at the top level: the title row is hidden, and the special rows and the
                    // featured header are added again.
                    if (parentSections.size() == 0) {
                        addSpecialSections();
                        backText.setVisibility(View.GONE);
                        title.setVisibility(View.GONE);
                        titleLayout.setVisibility(View.GONE);
                        getFeaturedMenuItem();
                    } else
                        title.setText(titlesStack.peek().getSection().getSection_name() + " - الكل");

                    // A new adapter is needed because sideMenuRowList is now a different list
                    // object.
                    adapter = new SideMenuListAdapter(sideMenuRowList, getActivity());
                    setListAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }

            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shows the rows built in init, then adds the featured header above them.
        adapter = new SideMenuListAdapter(sideMenuRowList, getActivity());
        setListAdapter(adapter);

        getFeaturedMenuItem();
    }

    @Override
    public void onListItemClick(ListView lv, View v, int pos, long id) {

        // ListView positions count header views. This assumes the featured item is the only
        // header, so subtracting one gives the index into sideMenuRowList.
        if (getListView().getHeaderViewsCount() > 0)
            pos = pos - 1;

        if (sideMenuRowList.get(pos).getType().equals(SideMenuRow.SideMenuRowType.TYPE_SECTION)) {
            // this is a general section
            if (sideMenuRowList.get(pos).getSection().getSection_id() == R.string.news_tab) {// news
                UIManager.startAllNewsScreen(getActivity());

            } else if (sideMenuRowList.get(pos).getSection().getSection_id() == R.string.main_tab) {// home
                DrawerLayout mDrawerLayout = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
                mDrawerLayout.closeDrawers();
            } else if (sideMenuRowList.get(pos).getSection().getSection_id() == R.string.videos_tab) { // videos
                startAllVideoScreen();
            } else if (sideMenuRowList.get(pos).getSection().getSection_id() == R.string.matches_tab) { //matches
                startAllMatchesScreen();
            } else if (sideMenuRowList.get(pos).getSection().getSection_id() == R.string.settings) { //settings
                UIManager.startSettingsActivity(getActivity());
            } else if (sideMenuRowList.get(pos).getSection().getSection_id() == R.string.pushinbox) { //message inbox
                UIManager.startPushInboxListActivity(getActivity());
            } else {// any other section, possibly with subsections
                // Reached for metadata sections. handleClick decides whether to drill down or to
                // open the section.
                handleClick(pos);
            }
        } else if (sideMenuRowList.get(pos).getType().equals(SideMenuRow
                .SideMenuRowType.TYPE_SPECIAL_SECTION)) {
            // this is a special section
            InAppNotification app = Globals.getInstance().getInAppNotification();
            // The dates come from the current in-app notification, read again from Globals at tap
            // time.
            UIManager.startSpecialSection(getActivity(), sideMenuRowList.get(pos).getSpecialSectionMenuItem().getSection(),
                    app.getiSection().getStartDate(), app.getiSection().getEndDate());
        }

    }

    private void initializeMenuHeader(View mainView) {
        titleLayout = (LinearLayout) mainView.findViewById(R.id.titleLayout);
        title = (TextView) mainView.findViewById(R.id.title);
        // The title row opens the section the user drilled into (see onClick).
        title.setOnClickListener(this);
    }

    private void handleClick(int pos) {
        if (sideMenuRowList.get(pos).getType().equals(SideMenuRow.SideMenuRowType.TYPE_SECTION)
                && sideMenuRowList.get(pos).getSection().getHasSubSections() == 1) {
            // The current level is copied onto the stack before sections is cleared below. Without
            // the copy, the saved level would be emptied too.
            addToParentStack(sections);
            List<Section> subSections = sideMenuRowList.get(pos).getSection().getSubSections();
            setTitleHeader(sideMenuRowList.get(pos).getSection());
            sections.clear();
            sections.addAll(subSections);
            sideMenuRowList = getSideMenuRowList(sections);
            adapter = new SideMenuListAdapter(sideMenuRowList, getActivity());
            setListAdapter(adapter);
            adapter.notifyDataSetChanged();
            backText.setVisibility(View.VISIBLE);
            // The featured header belongs only to the top level.
            removeFeaturedMenuItem();
        } else {
            // Sections without subsections, or whose flag is not 1, open their own screen.
            UIManager.startSectionMainScreen(getActivity(), sideMenuRowList.get(pos).getSection());
        }

    }

    private List<SideMenuRow> getSideMenuRowList(List<Section> sections) {
        List<SideMenuRow> sideMenuRows = new ArrayList<SideMenuRow>();
        for (int i = 0; i < sections.size(); i++) {
            // Each section becomes a row labelled with its name. Special rows are not produced
            // here.
            SideMenuRow sideMenuRow = new SideMenuRow(sections.get(i).getSection_name(), sections.get(i));
            sideMenuRows.add(sideMenuRow);
        }
        return sideMenuRows;
    }


    private void addToParentStack(ArrayList<Section> sections) {
        Section parent = new Section();
        parent.setSubSections(new ArrayList<Section>(sections));
        // The blank parent only carries the saved list. Its name is never shown.
        parentSections.push(new SideMenuRow(parent.getSection_name(), parent));
    }

    private void addToTitleStack(Section section) {
        titlesStack.push(new SideMenuRow(section.getSection_name(), section));
    }

    private void setTitleHeader(Section section) {
        addToTitleStack(section);
        // Clears the list until handleClick sets the new adapter.
        setListAdapter(null);
        // Both branches set the same text. Only the first drill-down also applies the bold font
        // and shows the title row and its layout.
        if (title.getVisibility() == View.VISIBLE) {
            title.setText(section.getSection_name() + " - الكل");
        } else {
            title.setText(section.getSection_name() + " - الكل");
            UIUtilities.setBoldTextFont(title, getActivity());
            title.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.VISIBLE);
        }
    }

    private void loadSponsorImage() {
        InAppNotification app = Globals.getInstance().getInAppNotification();
        if (app != null && app.getSponsor() != null) {
            SponsorInfo sponsorInfo = app.getSponsor();
            // Nothing loads when the sponsor is disabled, and the image view keeps whatever the
            // layout gives it.
            if (app.isSponsorEnabled()) {
                String url = AppInfoDataHelper.getSponsorImageUrl((CustomFragmentActivity) getActivity(), sponsorInfo.getImgs_base_url(), "/MainSponsor/", "Menu");

                // Skipping Glide's disk cache means the image is fetched again on each load,
                // unless Glide's memory cache still holds it.
                Glide.with(getActivity()).load(url).diskCacheStrategy(DiskCacheStrategy.NONE).into(sponsorImage);

            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title:
                // The title is made visible only right after a push onto titlesStack and is hidden
                // when the stack empties, so peek is expected to find an entry here.
                if (titlesStack.peek().getType().equals(SideMenuRow.SideMenuRowType.TYPE_SECTION))
                    UIManager.startSectionMainScreen(getActivity(), titlesStack.peek().getSection());
                break;

            default:
                break;
        }

    }

    private void startAllVideoScreen() {
        Intent intent = new Intent(getActivity(), AllVideosActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(intent);
    }

    private void startAllMatchesScreen() {
        Bundle matchBundle = new Bundle();
        matchBundle.putInt("secId", 0);
        matchBundle.putInt("dayId", 1);
        UIManager.startAllMatchesActivity(getContext(), matchBundle);
    }

    private List<Section> getAllSections() {
        List<Section> sections;
        if (Globals.getInstance().getMetaData() == null || Globals.
                getInstance().getMetaData().getAllSections() == null)
            sections = Collections.emptyList();
        else
            sections = Globals.getInstance().getMetaData().getAllSections();

        return sections;
    }

    private void getFeaturedMenuItem() {
        if (Globals.getInstance().getInAppNotification() != null &&
                Globals.getInstance().getInAppNotification().getFeatured_menu_item() != null &&
                Globals.getInstance().getInAppNotification().getFeatured_menu_item().getIs_active() &&
                Globals.getInstance().getInAppNotification().getFeatured_menu_item().getSection() != null) {
            final Section section = Globals.getInstance().getInAppNotification().getFeatured_menu_item().getSection();
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the ListView supplies its layout params as a header.
            headerView = inflater.inflate(R.layout.side_menu_featured_item, null, false);
            // The header is added as not selectable, so taps reach this listener rather than
            // onListItemClick.
            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIManager.startSectionMainScreen(getActivity(), section);
                }
            });
            ImageView featuredMenuImage = (ImageView) headerView.findViewById(R.id.featuredMenuItem);
            // No image is requested when the base URL is empty.
            if (!Globals.getInstance().getInAppNotification().getFeatured_menu_item().getImg_base_url().isEmpty()) {
                String imageURL = AppInfoDataHelper.getFeaturedMenuItemURL(Globals
                        .getInstance().getInAppNotification().getFeatured_menu_item().getImg_base_url());
                Glide.with(getActivity()).load(imageURL).diskCacheStrategy
                        (DiskCacheStrategy.NONE).into(featuredMenuImage);
            }
            getListView().addHeaderView(headerView, null, false);
            // Selects the first menu row below the header.
            getListView().setSelectionAfterHeaderView();

        }
    }

    private void removeFeaturedMenuItem() {
        // The count check skips removal when no header is attached.
        if (getListView().getHeaderViewsCount() > 0)
            getListView().removeHeaderView(headerView);
    }
}
