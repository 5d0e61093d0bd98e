/*
 * Supplies the cells of the operator grid, where each of the five positions shows one logo from
 * mLogos and a success mark that starts hidden. getView inflates a cell the first time it is
 * needed. On that first inflation it sets the scale types and, on screens with density below 2,
 * widens a right-margin spacer. A recycled cell only gets its logo swapped and its mark hidden
 * again. Callers identify items by position alone, since getItem returns null and getItemId
 * returns 0 for every position.
 */
package com.prinonia.ims.ekyc.ui.customerOnBoarding;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prinonia.ims.ekyc.R;

public class ImageAdapter extends BaseAdapter {

  private Context mContext;

  public ImageAdapter(Context c) {
    mContext = c;
  }

  /**
   * The array order defines positions 0 to 4. The operator fragment relies on this order when it
   * maps number prefixes to positions and when it saves the chosen position.
   */
  public Integer[] mLogos = {
      R.drawable.operator_grameenphone,
      R.drawable.operator_robi,
      R.drawable.operator_airtel,
      R.drawable.operator_banglalink,
      R.drawable.operator_teletalk,
  };

  public int getCount() {
    return mLogos.length;
  }

  public Object getItem(int position) {
    return null;
  }

  public long getItemId(int position) {
    return 0;
  }

  // inflate an operator item (logo plus hidden success mark) for each position; recycled views get the position's logo and a hidden mark
  public View getView(int position, View convertView, ViewGroup parent) {

    LayoutInflater inflater = (LayoutInflater) mContext
      .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    ConstraintLayout gridItemRootView;
    if (convertView == null) {
      // Because the root is not null, inflate attaches the item layout to the new ConstraintLayout
      // and returns that wrapper, so the wrapper is the cell handed to the grid.
      gridItemRootView = (ConstraintLayout) inflater.inflate(R.layout.operator_selection_item, new ConstraintLayout(mContext));
    } else {
      // A recycled cell keeps the scale types and margin change from its first inflation, so only
      // the parts that depend on position are reset here.
      gridItemRootView = (ConstraintLayout) convertView;
      ((ImageView) gridItemRootView.findViewById(R.id.operator_selection_item_main)).setImageResource(mLogos[position]);
      gridItemRootView.findViewById(R.id.operator_selection_item_success).setVisibility(View.INVISIBLE);
      return gridItemRootView;
    }

    ImageView mainImageView = (ImageView) gridItemRootView.findViewById(R.id.operator_selection_item_main);
    mainImageView.setImageResource(mLogos[position]);
    mainImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

    ImageView successImageView = (ImageView) gridItemRootView.findViewById(R.id.operator_selection_item_success);
    successImageView.setImageResource(R.drawable.grid_view_success);
    successImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    successImageView.setVisibility(View.INVISIBLE);

    DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
    if (displayMetrics.density < 2) {
      View rightMarginView = gridItemRootView.findViewById(R.id.operator_selection_item_right_margin);
      ConstraintLayout.LayoutParams rightMarginViewLayoutParams = (ConstraintLayout.LayoutParams) rightMarginView.getLayoutParams();
      // Doubles the spacer's share of the cell width on displays below density 2; for example, a
      // 0.1 share becomes 0.2.
      rightMarginViewLayoutParams.matchConstraintPercentWidth = rightMarginViewLayoutParams.matchConstraintPercentWidth * 2;
      rightMarginView.setLayoutParams(rightMarginViewLayoutParams);
    }

    return gridItemRootView;
  }
}
