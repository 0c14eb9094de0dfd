package com.valdara.android.radar.ui.inapp;

import com.valdara.android.radar.ui.ActivityPresentedView;

/**
 * Screen contract for the monthly and weekly purchases and for problem reporting.
 */
public interface InAppPurchaseDetailScreenView extends ActivityPresentedView {

  /**
   * purchase subscription monthly
   */
  void onPurchaseMonthly();
   /**
   * purchase subscription weekly
   */
  void onPurchaseWeekly();

   /**
   * Start report problem
   */
  void onReportProblem();
}
