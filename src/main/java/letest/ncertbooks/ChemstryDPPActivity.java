/*
 * Passes the intent's extras on as fragment arguments, working on a copy so the intent stays
 * unchanged, and sets classid from langids (0 when absent).
 */
package letest.ncertbooks;

import android.os.Bundle;

/**
 * The subjects of the category "langids" (SubjectListFragment with classid = langids).
 */
public class ChemstryDPPActivity extends SubjectsActivity {

    @Override
    protected Bundle fragmentArguments() {
        Bundle args = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        args.putInt("classid", getIntent().getIntExtra("langids", 0));
        return args;
    }
}
