// Stand-in for the maker's MCQ test player: the selected questions with radio answers; submit saves the result.
package com.mcq.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mcq.bean.MCQMockHomeBean;

import java.util.ArrayList;
import java.util.List;

import gk.mokerlib.paid.util.DbHelper;

public class MCQTestActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MCQMockHomeBean bean = (MCQMockHomeBean) getIntent().getSerializableExtra("bean");
        int catId = getIntent().getIntExtra("cat_id", 0);
        String title = bean == null ? "" : bean.getTitle();
        List<DbHelper.Question> questions = DbHelper.getInstance(this).getQuestions(getIntent().getStringExtra("query"));
        setTitle(title);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        addText(layout, title);
        addText(layout, "Time : " + (bean == null ? 0 : bean.getTestTime()) + " min");
        List<RadioGroup> groups = new ArrayList<>();
        for (DbHelper.Question question : questions) {
            addText(layout, question.question);
            RadioGroup group = new RadioGroup(this);
            for (int i = 0; i < question.options.length; i++) {
                RadioButton option = new RadioButton(this);
                option.setId(View.generateViewId());
                option.setText(question.options[i]);
                option.setTag(i);
                group.addView(option);
            }
            layout.addView(group);
            groups.add(group);
        }
        Button submit = new Button(this);
        submit.setText("Submit");
        submit.setOnClickListener(v -> {
            int correct = 0;
            for (int i = 0; i < groups.size(); i++) {
                View checked = groups.get(i).findViewById(groups.get(i).getCheckedRadioButtonId());
                if (checked != null && (int) checked.getTag() == questions.get(i).answer) correct++;
            }
            DbHelper.getInstance(this).saveResult(catId, title, correct, questions.size());
            finish();
        });
        layout.addView(submit);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(layout);
        setContentView(scrollView);
    }

    private void addText(LinearLayout layout, String text) {
        TextView view = new TextView(this);
        view.setText(text);
        layout.addView(view);
    }
}
