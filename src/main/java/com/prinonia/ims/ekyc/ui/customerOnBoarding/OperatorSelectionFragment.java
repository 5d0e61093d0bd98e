/*
 * Lets the user pick an operator for the saved customer number and request an OTP for it. A grid
 * of logos from ImageAdapter acts as a single-choice list: onClickItem toggles the tapped cell's
 * success mark, records the choice in currentlySelectedPosition and enables or disables the bottom
 * bar. On the first layout the fragment preselects the cell that matches the number's prefix by
 * simulating a click. Tapping the enabled bar sends the OTP request. A 200 reply saves the
 * position and opens the OTP screen, while any failure other than a timeout goes back.
 */
package com.prinonia.ims.ekyc.ui.customerOnBoarding;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prinonia.ims.ekyc.EkycNetwork;
import com.prinonia.ims.ekyc.EkycPreference;
import com.prinonia.ims.ekyc.R;
import com.prinonia.ims.ekyc.databinding.ActivityCustomerOnBoardingBinding;
import com.prinonia.ims.ekyc.ui.base.BaseFragment;
import com.prinonia.ims.ekyc.util.Util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

import retrofit2.HttpException;
import retrofit2.Response;

public class OperatorSelectionFragment extends BaseFragment
{
  private static final int NONE = -1;
  /**
   * Holds the chosen grid position (0 to 4), or NONE when nothing is selected. Both the OTP
   * request and the save before navigation read it.
   */
  private int currentlySelectedPosition = NONE;

  private void moveBackToCustomerNumberFragment()
  {
    getActivity().onBackPressed();
  }

  private void moveToCustomerOtpFragment()
  {
    CustomerOnBoardingActivity activity = (CustomerOnBoardingActivity) getActivity();
    ActivityCustomerOnBoardingBinding binding = (ActivityCustomerOnBoardingBinding) activity.getBinding();
    // The position is stored as its decimal text, so position 2 becomes "2".
    // TermsAndConditionsFragment later parses it back with Integer.parseInt.
    EkycPreference.getInstance().saveOperator(Integer.toString(currentlySelectedPosition));
    activity.navigateToFragment(binding.layoutPlaceholder.getId(), CustomerOtpFragment.newInstance());
  }

  /***
   * Creates a new fragment
   *
   * @return instance of OperatorSelectionFragment
   */
  public static OperatorSelectionFragment newInstance()
  {
    OperatorSelectionFragment fragment = new OperatorSelectionFragment();
    fragment.setArguments(new Bundle());
    return fragment;
  }

  private void onClickItem(View rootView, View itemView, int position, GridView gridView) {
    final View bottomBarView = rootView.findViewById(R.id.fragment_operator_selection_bottom_bar);
    final TextView bottomTextView = ((TextView) rootView.findViewById(R.id.fragment_operator_selection_confirm));
    final ImageView imageView = ((ImageView) rootView.findViewById(R.id.fragment_operator_selection_next_button));
    // Only one mark may show at a time, so a different earlier choice is cleared first. The stored
    // position is used directly as a child index of the grid.
    if (currentlySelectedPosition != NONE && currentlySelectedPosition != position) {
      //Hide the check button in the currently selected gridItemRootView
      View currentlySelectedView = gridView.getChildAt(currentlySelectedPosition);
      ImageView successImageView = (ImageView) currentlySelectedView.findViewById(R.id.operator_selection_item_success);
      successImageView.setVisibility(View.INVISIBLE);
    }
    final ImageView successImageView = (ImageView) itemView.findViewById(R.id.operator_selection_item_success);
    int visibility = successImageView.getVisibility();
    if (visibility == View.VISIBLE) { //It's already selected, so deselect it
      currentlySelectedPosition = NONE;
      successImageView.setVisibility(View.INVISIBLE);
      gridView.setSelection(NONE);
      bottomBarView.setBackgroundColor(getResources().getColor(R.color.faded_gray));
      bottomTextView.setTextColor(getResources().getColor(R.color.faded_text));
      imageView.setImageResource(R.drawable.next_arrow_faded);
      imageView.setBackgroundColor(getResources().getColor(R.color.faded_gray));
      // With clicks disabled, the bar cannot run requestCustomerOTP while the position is NONE.
      bottomBarView.setClickable(false);
    } else //It isn't selected, so select it
    {
      currentlySelectedPosition = position;
      successImageView.setVisibility(View.VISIBLE);
      gridView.setSelection(position);
      bottomBarView.setBackgroundColor(getResources().getColor(R.color.magenta));
      bottomTextView.setTextColor(getResources().getColor(R.color.white));
      imageView.setImageResource(R.drawable.next_arrow);
      imageView.setBackgroundColor(getResources().getColor(R.color.magenta));
      bottomBarView.setClickable(true);
    }
  }

  private void requestCustomerOTP()
  {
    class OtpRequestObserver extends DisposingObserver<Response<Void>>
    {
      @Override
      public void onError(Throwable throwable)
      {
        super.onError(throwable);
        // A timeout leaves the user on this screen so the request can be sent again. Any other
        // failure returns to the number screen, including a non-200 reply that onNext turns into
        // an HttpException.
        if (!(throwable instanceof SocketTimeoutException)) {
          moveBackToCustomerNumberFragment();
        }
      }

      @Override
      public void onNext(final Response<Void> voidResponse)
      {
        super.onNext(voidResponse);
        // Only a 200 status counts as success.
        if (voidResponse.code() == 200) {
          moveToCustomerOtpFragment();
        } else {
          onError(new HttpException(voidResponse));
        }
      }
    }

    // The request runs on an I/O thread and its results arrive on the main thread, where
    // navigation and view changes are allowed. The loading hooks bracket the request from
    // subscription to termination.
    EkycNetwork.requestCustomerOTP(EkycPreference.getInstance().getCustomerNumber(),
      Util.positionToOperator(currentlySelectedPosition))
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeOn(Schedulers.io())
      .doOnSubscribe(onLoadingDialogSubscribe)
      .doOnTerminate(onLoadingDialogTerminate)
      .subscribeWith(new OtpRequestObserver())
      .onComplete();
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    getArguments();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_operator_selection, container, false).getRoot();
  }

  @Override
  public void onViewCreated(final View view, final Bundle savedInstanceState)
  {
    TextView topBarTextView = (TextView) view.findViewById(R.id.fragment_operator_selection_cancel);

    topBarTextView.setOnClickListener((View v) -> {
      moveBackToCustomerNumberFragment();
    });

    final View bottomBarView = view.findViewById(R.id.fragment_operator_selection_bottom_bar);

    final GridView gridView = (GridView) view.findViewById(R.id.fragment_operator_selection_grid_view);
    gridView.setAdapter(new ImageAdapter(getActivity()));
    bottomBarView.setOnClickListener((View v) -> {
      requestCustomerOTP();
    });
    // Not clickable until an item is selected. onClickItem then switches it on every select or deselect.
    bottomBarView.setClickable(false);
    gridView.setOnItemClickListener((AdapterView<?> parent, View itemView, int position, long id) -> {
      onClickItem(view, itemView, position, gridView);
    });

    View topBarView = (View) topBarTextView.getParent();
    // Deferred with post so the hit area is enlarged on a later main-thread pass instead of during
    // view setup.
    topBarView.post(() -> increaseHitArea(topBarView, topBarTextView, 50 /*dp*/));

    int selectedPosition = NONE; //By default, none will be selected

    //Automatically select the operator, based on the saved customer number
    String customerNumber = EkycPreference.getInstance().getCustomerNumber();
    // Prefixes map to logo positions in ImageAdapter order; for example, a number starting "018"
    // selects position 1, the second logo. A number with none of the listed prefixes leaves
    // nothing selected. The saved number must not be null here, since startsWith is called on it
    // directly.
    if (customerNumber.startsWith("013") || customerNumber.startsWith("017")) {
      selectedPosition = 0;
    } else if (customerNumber.startsWith("018")) {
      selectedPosition = 1;
    } else if (customerNumber.startsWith("016")) {
      selectedPosition = 2;
    } else if (customerNumber.startsWith("015")) {
      selectedPosition = 4;
    } else if (customerNumber.startsWith("014") || customerNumber.startsWith("019")) {
      selectedPosition = 3;
    }

    // Copied into a final local so the anonymous listener below can capture it.
    final int finalSelectedPosition = selectedPosition;

    if (finalSelectedPosition != NONE) {

      // Grid cells exist only after the grid's first layout, so the preselection waits for a
      // global layout callback.
      gridView.getViewTreeObserver().addOnGlobalLayoutListener(
        new ViewTreeObserver.OnGlobalLayoutListener()
        {
          @Override
          public void onGlobalLayout()
          {
            View grideItemView = gridView.getChildAt(finalSelectedPosition);
            // performItemClick goes through the item listener set above, so onClickItem marks the
            // cell and enables the bar just as a tap would.
            gridView.performItemClick(grideItemView, finalSelectedPosition, 0L);
            // Removing the listener makes the preselection happen only once. Otherwise a later
            // layout would click the same cell again and toggle the choice off.
            gridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
          }
        });
    }

    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
    if (displayMetrics.density < 2) {
      View topMarginView = view.findViewById(R.id.fragment_operator_selection_grid_view_top_margin);
      ConstraintLayout.LayoutParams topMarginViewLayoutParams = (ConstraintLayout.LayoutParams) topMarginView.getLayoutParams();
      // On displays below density 2 the space above the grid is doubled; for example, a 0.05 share
      // of the height becomes 0.1.
      topMarginViewLayoutParams.matchConstraintPercentHeight = topMarginViewLayoutParams.matchConstraintPercentHeight * 2;
      topMarginView.setLayoutParams(topMarginViewLayoutParams);
    }
  }
}
