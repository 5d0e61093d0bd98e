/*
 * Shows the welcome screen of agent onboarding. Tapping its bottom bar adds AgentNumberFragment to
 * the host's fragment stack in the layout placeholder.
 */
package com.prinonia.ims.ekyc.ui.agentOnBoarding;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinonia.ims.ekyc.R;
import com.prinonia.ims.ekyc.databinding.ActivityAgentOnBoardingBinding;
import com.prinonia.ims.ekyc.databinding.FragmentWelcomeBinding;
import com.prinonia.ims.ekyc.ui.base.BaseFragment;

public class WelcomeFragment extends BaseFragment {
    /**
     * The cast requires an AgentOnBoardingActivity host whose binding is an
     * ActivityAgentOnBoardingBinding, because the placeholder's id names the container to fill.
     */
    private void moveToAgentNumberFragment() {
        AgentOnBoardingActivity activity = (AgentOnBoardingActivity) getActivity();
        activity.addFragmentInActivityStack(
                ((ActivityAgentOnBoardingBinding) activity.getBinding()).layoutPlaceholder.getId(),
                AgentNumberFragment.newInstance());
    }

    public static WelcomeFragment newInstance() {
        WelcomeFragment fragment = new WelcomeFragment();
        // An empty bundle is attached so getArguments() in onCreate is not null.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        FragmentWelcomeBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_welcome, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        View bottomBarLayout = view.findViewById(R.id.fragment_welcome_bottom_bar);
        // The whole bottom bar, not just an icon inside it, acts as the next control.
        bottomBarLayout.setOnClickListener(v -> moveToAgentNumberFragment());
    }
}
