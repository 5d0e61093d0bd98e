/*
 * Lets the user pick Bangla or English on a screen where back navigation is turned off. The chosen
 * code is saved through LanguageUtil, and then CustomerOnBoardingActivity is started. The hosting
 * activity is finished so it does not stay behind the new one. Once their parent has been laid
 * out, both language buttons get a larger touch area.
 */
package com.prinonia.ims.ekyc.ui.agentOnBoarding;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prinonia.ims.ekyc.R;
import com.prinonia.ims.ekyc.databinding.FragmentLanguageSelectionBinding;
import com.prinonia.ims.ekyc.ui.base.BaseActivity;
import com.prinonia.ims.ekyc.ui.base.BaseFragment;
import com.prinonia.ims.ekyc.ui.customerOnBoarding.CustomerOnBoardingActivity;
import com.prinonia.ims.ekyc.util.LanguageUtil;

public class LanguageSelectionFragment extends BaseFragment {
    public static LanguageSelectionFragment newInstance() {
        LanguageSelectionFragment fragment = new LanguageSelectionFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The language code, "bn" or "en" from the buttons, is saved to preferences before the next
     * activity starts, so the new activity can read it when it is created. The cast requires an
     * AgentOnBoardingActivity host.
     */
    private void startCustomerOnBoardingActivity(String lang) {
        AgentOnBoardingActivity activity = (AgentOnBoardingActivity) getActivity();
        LanguageUtil.saveLanguageToPref(activity.getApplicationContext(), lang);
        Intent intent = new Intent(activity, CustomerOnBoardingActivity.class);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();

        ((BaseActivity) getActivity()).setAllowBack(false);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        FragmentLanguageSelectionBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_language_selection, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ImageView nextButtonBangla = view.findViewById(R.id.fragment_language_selection_next_button_bangla);
        ImageView nextButtonEnglish = view.findViewById(R.id.fragment_language_selection_next_button_english);

        nextButtonBangla.setOnClickListener(v -> startCustomerOnBoardingActivity("bn"));
        nextButtonEnglish.setOnClickListener(v -> startCustomerOnBoardingActivity("en"));

        final View parent1 = (View) nextButtonBangla.getParent();
        // Posting to the parent delays increaseHitArea until after layout, so the button's bounds
        // are known when its touch area is widened by 50.
        parent1.post(() -> increaseHitArea(parent1, nextButtonBangla, 50));

        final View parent2 = (View) nextButtonEnglish.getParent();
        parent2.post(() -> increaseHitArea(parent2, nextButtonEnglish, 50));
    }
}
