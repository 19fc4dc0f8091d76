package app.cards.adapter;

import androidx.fragment.app.Fragment;

import d.l.a.j_2;
import d.l.a.q;

import java.util.ArrayList;
import java.util.List;

public class TabFragmentAdapter extends q {

    /**
     * Page count always equals the number of fragments added to this list.
     */
    public final List<Fragment> fragments = new ArrayList<>();

    public TabFragmentAdapter(j_2 fm) {
        super(fm);
    }

    @Override
    public int c() {
        return fragments.size();
    }
}
