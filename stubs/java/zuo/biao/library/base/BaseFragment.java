/*
 * Stand-in for zuo.biao.library.base.BaseFragment (ZBLibrary), which no registry serves.
 * Only the members this app calls: the fragment's root view, $() and the init frame.
 */
package zuo.biao.library.base;

import android.support.v4.app.Fragment;
import android.view.View;

public abstract class BaseFragment extends Fragment {
    protected View view;

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    @SuppressWarnings("unchecked")
    public <V extends View> V $(int id) {
        return (V) view.findViewById(id);
    }

    public <V extends View> V $(int id, View.OnClickListener listener) {
        V v = $(id);
        v.setOnClickListener(listener);
        return v;
    }
}
