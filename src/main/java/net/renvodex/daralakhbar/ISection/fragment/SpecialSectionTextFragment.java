/*
 * Shows one special section text component in full. newInstance puts the model into the arguments
 * under "model", and onCreate reads it back. onViewCreated finds the title and description views
 * and sets their fonts. onActivityCreated, which runs after both, fills them from the model. The
 * subclass reuses these steps and adds its image.
 */
package net.renvodex.daralakhbar.ISection.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.model.entities.ISection.SpecialSectionComponentModel;
import net.renvodex.daralakhbar.engine.model.entities.ISection.SpecialSectionTextModel;
import net.renvodex.daralakhbar.ui.utilities.UIUtilities;

/**
 * Shows the title and full description of one text model (SpecialSectionImageTextFragment adds the
 * image of an image and text model).
 */
public class SpecialSectionTextFragment extends Fragment {
    private TextView textTitle;
    private TextView fullDescription;
    protected SpecialSectionComponentModel model;

    /**
     * The system recreates fragments through this constructor, so the model travels in the
     * arguments, which survive recreation, and not as a constructor parameter.
     */
    public SpecialSectionTextFragment() {
        // Required empty public constructor
    }

    /**
     * @param model components data.
     * @return A new instance of fragment SpecialSectionTextFragment.
     */
    public static SpecialSectionTextFragment newInstance(SpecialSectionTextModel model) {
        SpecialSectionTextFragment fragment = new SpecialSectionTextFragment();
        Bundle args = new Bundle();
        args.putParcelable("model", model);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the model stays null, and onActivityCreated reads it without a check,
        // so the fragment must be made through newInstance.
        if (getArguments() != null) {
            model = getArguments().getParcelable("model");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.special_section_text_details, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        textTitle = (TextView) view.findViewById(R.id.text_title);
        fullDescription = (TextView) view.findViewById(R.id.full_description);
        // Fonts are set here, once the views exist; their text is set later, in onActivityCreated.
        UIUtilities.setLTTextFont(textTitle, getContext());
        UIUtilities.setLTTextFont(fullDescription, getContext());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Title and description hold HTML. An empty value leaves the view's text from the layout.
        if (!TextUtils.isEmpty(model.getTitle())) {
            this.textTitle.setText(Html.fromHtml(model.getTitle()));
        }
        if (!TextUtils.isEmpty(model.getFullDescription())) {
            this.fullDescription.setText(Html.fromHtml(model.getFullDescription()));
        }
    }
}
