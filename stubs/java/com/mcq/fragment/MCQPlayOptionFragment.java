// Stand-in for the maker's MCQ library's play-mode panel: lists the play-mode titles it is given.
package com.mcq.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.mcq.bean.MCQCategoryProperty;

public class MCQPlayOptionFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        MCQCategoryProperty property = getArguments() == null ? null
                : (MCQCategoryProperty) getArguments().getSerializable("cat_property");
        if (property != null && property.getTitleRes() != null && property.getTitleRes().get(6) != null) {
            for (String title : property.getTitleRes().get(6)) {
                TextView text = new TextView(requireContext());
                text.setText(title);
                layout.addView(text);
            }
        }
        return layout;
    }
}
