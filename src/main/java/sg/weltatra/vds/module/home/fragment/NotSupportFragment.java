/*
 * Fragment that only inflates its layout and loads no data, leaving nothing to refresh or listen
 * for.
 */
package sg.weltatra.vds.module.home.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import sg.weltatra.vds.base.BaseFragment;
import sg.weltatra.vds.databinding.FragmentNotSupportBinding;

public class NotSupportFragment extends BaseFragment<FragmentNotSupportBinding> {


    @Override
    public FragmentNotSupportBinding createBinding(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return FragmentNotSupportBinding.inflate(inflater,container,attachToRoot);
    }

    @Override
    public void loadData() {

    }
}
