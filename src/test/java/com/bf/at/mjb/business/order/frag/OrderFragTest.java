/*
 * Drives the trading page, OrderFrag, through logging in, the product list, the order popup,
 * holdings, closing positions, and the funds and records tabs. Each step checks both the screen
 * and the account the server keeps. start() sets the shared host and frag fields that the helpers
 * read, and closeHost tears the host down after each test. Tests that need a session call logIn()
 * before start(), so the page loads logged in. Quotes are pushed with tick(), rows are rebuilt
 * from the adapters after a change, and server answers are waited for with waitFor or awaitAnswers
 * before asserting.
 */
package com.bf.at.mjb.business.order.frag;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bf.at.MainApplication;
import com.bf.at.QuoteTestBase;
import com.bf.at.R;
import com.bf.at.business.market.bean.GaiLunProductList;
import com.bf.at.business.market.bean.Info;
import com.bf.at.business.market.bean.OrderLogInfo;
import com.bf.at.business.market.bean.QsyMoneyLogData;
import com.bf.at.business.market.util.PreferencesUtils;
import com.bf.at.business.market.util.VVEvents;
import com.bf.at.mjb.business.order.aty.EnchashmentAty;
import com.bf.at.mjb.business.order.aty.RechargeAty;
import com.bf.at.mjb.business.order.aty.SeeCouponsAty;
import com.bf.at.mjb.business.order.widget.OrderPopup;
import com.bf.at.mjb.business.order.widget.UnwindPopup;
import com.bf.at.mjb.business.personal.aty.LoginAty;
import com.facebook.react.ReactRootView;
import com.flyco.tablayout.SegmentTabLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.DecimalFormat;
import java.time.Duration;
import java.util.Locale;

import backend.Backend;
import backend.Trading;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The trading page as a host would hold it (a plain FragmentActivity), with quotes from the polling
 * service and MainActivity, against the backend stand-in.
 */
public class OrderFragTest extends QuoteTestBase {
    /** The seeded user. */
    private static final String PHONE = "13800138000";
    /** The server rounds each amount to cents, the test's sums may differ by that. */
    private static final double CENT = 0.011;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The rise and fall colours that prices, profits and the confirm button are compared against.
     */
    private final int red = app.getResources().getColor(R.color.red);
    private final int green = app.getResources().getColor(R.color.green);
    /**
     * Set by start() and read by closeHost and next(); one test sets it to null after closing the
     * host itself.
     */
    private ActivityController<FragmentActivity> host;
    private OrderFrag frag;

    /** Logs the seeded user in through the login screen. */
    private void logIn() throws Exception {
        LoginAty login = Robolectric.buildActivity(LoginAty.class).setup().get();
        // The account and password are those of the seeded user.
        type(login, R.id.et_account, PHONE);
        type(login, R.id.et_password, "123456");
        login.findViewById(R.id.tv_login).performClick();
        // Waits until the login screen finishes, which the later steps take as a completed login.
        waitFor(login::isFinishing);
    }

    /** Types as the user does: the field takes the focus first. */
    private static void type(LoginAty screen, int id, String text) {
        EditText field = screen.findViewById(id);
        field.requestFocus();
        // The shadow activity is told the field has the focus, so the screen sees it as the
        // focused view while the text is set.
        shadowOf(screen).setCurrentFocus(field);
        field.setText(text);
    }

    /** The state a login leaves behind, with a token the server may no longer know. */
    private void loggedInAs(String token) {
        // Writing the auto-login flag and a token directly skips the login screen. With a token
        // the server never issued, such as "t-unknown", the first request shows how the page
        // handles a rejected session.
        PreferencesUtils.putBoolean(app, PreferencesUtils.AUTO, true);
        PreferencesUtils.putString(app, PreferencesUtils.TOKEN, token);
    }

    private void start() throws Exception {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        frag = new OrderFrag();
        // commitNow adds the fragment synchronously, so its view exists before products() reads
        // it.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, frag).commitNow();
        // The server returns four products here, so a count of four means the product request has
        // been answered.
        waitFor(() -> products().getAdapter().getCount() == 4);
        frames(50);
    }

    /** Logs in, opens the page and holds one lot of the first product's first size, shown in the holdings tab. */
    private void holdOne() throws Exception {
        logIn();
        start();
        // Size index 0 and the rise button; confirming is followed by waiting for the toast that
        // the position was opened.
        openPopup(0, 0, R.id.tv_rise).tvConfirm.performClick();
        waitFor(() -> "建仓成功".equals(ShadowToast.getTextOfLatestToast()));
        // Tab 1 of the top tab bar is the holdings list.
        tab(R.id.SegmentTabLayoutTAB, 1);
        waitFor(() -> holdings().getAdapter().getCount() == 1);
    }

    @After
    public void closeHost() {
        // host is null when a test never called start(), or after a test has closed the host
        // itself, so it is not torn down twice.
        if (host != null) {
            host.pause().stop().destroy();
        }
    }

    private static void frames(long ms) {
        // Runs the main looper for the given milliseconds of simulated time, so tasks posted with
        // a delay inside that window run.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private ListView products() {
        return frag.getView().findViewById(R.id.lv_BuySellList);
    }

    /** Product row i as the list draws it now. */
    private View product(int i) {
        // A null convertView makes the adapter build a new row from its current data, so the row
        // reflects the quotes as of this call.
        return products().getAdapter().getView(i, null, products());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static int color(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void productsShowTheirSizesAndFollowTheLiveQuotes() throws Exception {
        start();
        View row = product(0);
        assertEquals("白银", text(row, R.id.tv_ProductName));
        assertEquals("8元起投，买涨买跌双向交易", text(row, R.id.tv_Description));
        ViewGroup sizes = row.findViewById(R.id.rg_OrderValueGroup);
        // The third size of silver shows a volatility of 0.25 and a margin rate of 200.
        assertEquals("0.25", text(sizes.getChildAt(2), R.id.tv_volatility));
        assertEquals("200", text(sizes.getChildAt(2), R.id.tv_marginrate));

        // The format prints up to four decimals with no forced sign or trailing zeros. The test
        // adds "+" itself for a rise, and a fall keeps the minus the format gives. For example, a
        // quote of 3700 against 3650 is shown as "+50".
        DecimalFormat change = new DecimalFormat("#####.####");
        // The expected texts use the quote that tick() returns rather than the requested price.
        Info up = tick("XAG", 3700, now + 1000);
        row = product(0);
        assertEquals(String.valueOf(up.getQuote()), text(row, R.id.tv_CurrentPrice));
        assertEquals(red, color(row, R.id.tv_CurrentPrice));
        assertEquals("+" + change.format(up.getQuote() - 3650), text(row, R.id.tv_UpDown));
        // A rise tints the price block with the redtouming colour, and a fall with greentouming.
        assertEquals(app.getResources().getColor(R.color.redtouming),
                ((ColorDrawable) row.findViewById(R.id.ll_CurrentPrice).getBackground()).getColor());

        Info down = tick("XAG", 3600, now + 1000);
        row = product(0);
        assertEquals(String.valueOf(down.getQuote()), text(row, R.id.tv_CurrentPrice));
        assertEquals(green, color(row, R.id.tv_UpDownPercent));
        assertEquals(change.format(down.getQuote() - 3650), text(row, R.id.tv_UpDown));
        assertEquals(app.getResources().getColor(R.color.greentouming),
                ((ColorDrawable) row.findViewById(R.id.ll_CurrentPrice).getBackground()).getColor());

        // Pointing the server property at an unreachable address makes the pull-to-refresh fail:
        // the failure tip shows, the list hides and a toast appears.
        System.setProperty("bf.server", "http://127.0.0.1:1/");
        ((BGARefreshLayout) frag.getView().findViewById(R.id.refresh_BuySell)).beginRefreshing();
        waitFor(() -> frag.getView().findViewById(R.id.tv_FailedTip).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, products().getVisibility());
        assertTrue(ShadowToast.getTextOfLatestToast() != null);
    }

    /** Picks size index `size` in product row `product`, then taps its rise or fall button. */
    private OrderPopup openPopup(int product, int size, int button) throws Exception {
        // The row is built fresh, and its size radio is clicked before the rise or fall button, so
        // the popup opens with that size picked.
        View row = product(product);
        ((ViewGroup) row.findViewById(R.id.rg_OrderValueGroup)).getChildAt(size).performClick();
        row.findViewById(button).performClick();
        OrderPopup popup = frag.orderPopup;
        // The balance text is filled from an account answer, so a non-empty balance means the
        // popup has finished loading.
        waitFor(() -> popup.isShowing() && popup.tvBalance.length() > 0);
        return popup;
    }

    private static boolean checked(View parent, int id) {
        return ((CompoundButton) parent.findViewById(id)).isChecked();
    }

    @Test
    public void aPickedSizeOpensTheOrderPopupWithItsLimitsCouponsAndCosts() throws Exception {
        logIn();
        start();
        OrderPopup popup = openPopup(0, 2, R.id.tv_rise);
        // The picked size index is stored on the product item as its check id.
        assertEquals(2, ((GaiLunProductList) products().getAdapter().getItem(0)).getCheckId());
        View v = popup.radiogroup.getRootView();
        assertEquals("白银", popup.tvProductName.getText().toString());
        assertEquals(String.valueOf(MainApplication.newResult.getData().get("XAG").getQuote()), popup.tvCurrentPrice.getText().toString());
        assertTrue(popup.rbRise.isChecked());
        // rb1 to rb4 are the four sizes, so index 2 checks rb3, the 200 size.
        assertTrue(checked(v, R.id.rb3));
        assertEquals("8元/手", text(v, R.id.rb1));
        assertEquals("400元/手", text(v, R.id.rb4));
        assertEquals("10%", text(v, R.id.StopLoss1));
        assertEquals("200%", text(v, R.id.CheckSurplus6));
        assertEquals("1", popup.etHandNum.getText().toString());
        assertEquals("(单笔最多5手)", popup.tvMaxHandNumTip.getText().toString());
        // For the 200 size the cost is ¥200, the points are +20 and the fee on closing is 10.
        // Points are a tenth of the cost and the fee a twentieth, which two lots of 80 repeat: 160
        // gives +16 and a fee of 8.
        assertEquals("+20", popup.tvIntegral.getText().toString());
        assertEquals("0.25", popup.tvProfit.getText().toString());
        assertEquals("1000.0", popup.tvBalance.getText().toString());
        assertEquals("¥200", popup.tvTotalCost.getText().toString());
        assertEquals("(解约后收手续费10元)", popup.tvPoundage.getText().toString());
        // no coupon for this size
        assertEquals("0张", popup.tvVolumeNum.getText().toString());
        // With no coupon for this size, the coupon switch is disabled.
        assertFalse(popup.btSwitch.isEnabled());

        // the 80 size has two coupons; using one makes the order cost nothing now
        v.findViewById(R.id.rb2).performClick();
        // The 80 size allows up to 10 lots, against 5 for the 200 size.
        assertEquals("¥80", popup.tvTotalCost.getText().toString());
        assertEquals("(单笔最多10手)", popup.tvMaxHandNumTip.getText().toString());
        assertEquals("2张", popup.tvVolumeNum.getText().toString());
        assertTrue(popup.btSwitch.isEnabled());
        popup.btSwitch.setChecked(true);
        // With the coupon on, the order costs ¥0 now and earns no points, a fee of 4 is taken from
        // a profit instead, and ReserveValue()[5] becomes "1".
        assertEquals("¥0", popup.tvTotalCost.getText().toString());
        assertEquals("(盈利后收手续费4元)", popup.tvPoundage.getText().toString());
        assertEquals("+0", popup.tvIntegral.getText().toString());
        assertEquals("1", frag.ReserveValue()[5]);

        // a coupon is for one lot: a second lot turns it off
        popup.tvNumIncrease.performClick();
        // At two lots the coupon switch is turned off and disabled, and cost, fee and points
        // return to the plain 2 × 80 = 160 figures.
        assertEquals("2", popup.etHandNum.getText().toString());
        assertFalse(popup.btSwitch.isChecked());
        assertFalse(popup.btSwitch.isEnabled());
        assertEquals("¥160", popup.tvTotalCost.getText().toString());
        assertEquals("(解约后收手续费8元)", popup.tvPoundage.getText().toString());
        assertEquals("+16", popup.tvIntegral.getText().toString());
        // Reducing twice from two lots stops at one lot, and at one lot the coupon can be switched
        // on again.
        popup.tvNumReduce.performClick();
        popup.tvNumReduce.performClick();
        assertEquals("1", popup.etHandNum.getText().toString());
        assertTrue(popup.btSwitch.isEnabled());

        popup.rbFall.performClick();
        v.findViewById(R.id.StopLoss3).performClick();
        v.findViewById(R.id.CheckSurplus2).performClick();
        assertFalse(popup.rbRise.isChecked());
        assertEquals(green, ((ColorDrawable) popup.tvConfirm.getBackground()).getColor());
        // The values reflect the picks: the contract with its size first, one lot at index 2, the
        // picked stop loss and take profit as "30" and "20", and "2" for the coupon switched off.
        assertArrayEquals(new Object[]{"XAG-80", 2, 1, "30", "20", "2"}, frag.ReserveValue());

        popup.tvTopUp.performClick();
        // The top-up link starts RechargeAty from the fragment's host.
        assertEquals(RechargeAty.class.getName(), next().getComponent().getClassName());
        v.findViewById(R.id.v_back).performClick();
        // The back view dismisses the popup.
        assertFalse(popup.isShowing());
    }

    /** Types over the whole field, as when its text is selected. */
    private static void typeOver(EditText field, String text) {
        // Replacing the whole Editable fires the field's text watchers as typing over a selection
        // does.
        field.getText().replace(0, field.length(), text);
    }

    @Test
    public void typedOrSteppedLotsKeepTheOneLotCouponRule() throws Exception {
        logIn();
        start();
        OrderPopup popup = openPopup(0, 2, R.id.tv_rise);
        // no coupon fits this size: back at one lot the switch stays off
        popup.tvNumIncrease.performClick();
        popup.tvNumReduce.performClick();
        assertFalse(popup.btSwitch.isEnabled());
        popup.tvNumIncrease.performClick();
        // Typing 1 over two lots is kept as typed.
        typeOver(popup.etHandNum, "1");
        assertEquals("1", popup.etHandNum.getText().toString());

        // typed lots past one turn the coupon off, as the buttons do
        popup.radiogroup.getRootView().findViewById(R.id.rb2).performClick();
        popup.btSwitch.setChecked(true);
        // Typing 3 with the coupon on turns it off, as the plus button does, and the order values
        // then hold 3 lots and coupon flag "2".
        typeOver(popup.etHandNum, "3");
        assertFalse(popup.btSwitch.isChecked());
        assertEquals(3, frag.ReserveValue()[2]);
        assertEquals("2", frag.ReserveValue()[5]);
    }

    /**
     * The tab bar's children are its tabs in order, so position picks the tab.
     */
    private void tab(int id, int position) {
        ((ViewGroup) frag.getView().findViewById(id)).getChildAt(position).performClick();
    }

    private ListView holdings() {
        return frag.getView().findViewById(R.id.lv_OrderList);
    }

    /** The funds tab's sub-page of this type. */
    private Fragment page(Class<? extends Fragment> type) {
        // Looks among the fragments held by the page's child manager and returns the first of the
        // given type; throws AssertionError if none is attached.
        for (Fragment f : frag.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private ListView records(Class<? extends Fragment> type) {
        return page(type).getView().findViewById(R.id.listView);
    }

    private static String money(double v) {
        // Two decimals with at least one integer digit, formatted in the default locale: 3 gives
        // "3.00" and -2.5 gives "-2.50".
        return new DecimalFormat("####0.00").format(v);
    }

    @Test
    public void anOrderIsHeldWithLiveProfitAndClosingPaysBackIntoBalanceAndBothRecords() throws Exception {
        logIn();
        start();
        OrderPopup popup = openPopup(0, 1, R.id.tv_rise);
        popup.tvConfirm.performClick();
        waitFor(() -> "建仓成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(popup.isShowing());
        // The quote at opening, which the holdings row is expected to show as the order price.
        double hold = quote("XAG").quote;

        tab(R.id.SegmentTabLayoutTAB, 1);
        waitFor(() -> holdings().getAdapter().getCount() == 1);
        Info q = tick("XAG", hold + 30, now + 1000);
        View row = holdings().getAdapter().getView(0, null, holdings());
        // One lot of the 80 size moves 0.1 per point, so a 30-point rise is a profit of 3.00 and 3
        // / 80 = 3.75% of the margin.
        double profit = (q.getQuote() - hold) / 1.0 * 0.1 * 1;
        assertEquals("白银80元", text(row, R.id.tv_productname));
        assertEquals("1手", text(row, R.id.tv_hand));
        assertEquals(money(hold), text(row, R.id.xianjiaNum));
        assertEquals(money(q.getQuote()), text(row, R.id.dinggoujiaNum));
        assertEquals(money(profit), text(row, R.id.tv_yingkui));
        assertEquals(red, color(row, R.id.tv_yingkui));
        assertEquals(new DecimalFormat("####0.00%").format(profit / (80.0 * 1)), text(row, R.id.yinglibi));
        assertEquals("10%", text(row, R.id.zhisuan));
        // The page total equals this profit because the account holds just this one position.
        assertEquals(money(profit), text(frag.getView(), R.id.zykNum));

        row.findViewById(R.id.tuiding).performClick();
        UnwindPopup unwind = frag.unwindPopup;
        waitFor(unwind::isShowing);
        assertEquals(money(q.getQuote()), unwind.tvCurrentPrice.getText().toString());
        assertEquals(money(hold), unwind.tvOrderPrice.getText().toString());
        assertEquals(money(profit), unwind.tvProfitLoss.getText().toString());
        // The current price is red while it is above the order price.
        assertEquals(red, unwind.tvCurrentPrice.getCurrentTextColor());
        // the live price turns green once it falls below the order price
        tick("XAG", hold - 30, now + 1000);
        assertEquals(green, unwind.tvCurrentPrice.getCurrentTextColor());
        // it closes at the quote of now
        double closed = (quote("XAG").quote - hold) * 0.1;
        unwind.tvDetermine.performClick();
        waitFor(() -> !unwind.isShowing());
        // The close toast comes about a second after the close, so the looper runs that long
        // first.
        frames(1000);
        waitFor(() -> "解约成功".equals(ShadowToast.getTextOfLatestToast())
                && frag.getView().findViewById(R.id.tv_NoOrderTip).getVisibility() == View.VISIBLE);

        // paid: margin 80 and fee 2 on opening; back: margin and profit less the closing fee 2
        tab(R.id.SegmentTabLayoutTAB, 2);
        waitFor(() -> records(TranRecordsFrag.class).getAdapter().getCount() == 1);
        // The balance after both steps is 1000 - 82 + 80 + closed - 2; a close of -3.00 gives
        // 993.00.
        waitFor(() -> Math.abs(1000 - 82 + 80 + closed - 2 - Double.parseDouble(text(frag.getView(), R.id.tv_Money))) < CENT);
        View order = records(TranRecordsFrag.class).getAdapter().getView(0, null, records(TranRecordsFrag.class));
        assertEquals("白银80元", text(order, R.id.tv_name));
        assertEquals(closed, Double.parseDouble(text(order, R.id.tv_profit)), CENT);
        // Points on the closed order are a tenth of the 80 margin.
        assertEquals("获得积分+8", text(order, R.id.tv_integral));

        tab(R.id.slidingTab, 1);
        waitFor(() -> records(IncomeAndExpenditureDetailFrag.class).getAdapter().getCount() == 2);
        // After switching to the money records, the order page's list is empty.
        assertEquals(0, records(TranRecordsFrag.class).getAdapter().getCount());
        ListView money = records(IncomeAndExpenditureDetailFrag.class);
        View back = money.getAdapter().getView(0, null, money);
        assertEquals("解约", text(back, R.id.type));
        // Entries are newest first. The close returns margin plus profit less the fee as a
        // positive amount, and the opening took 82.00, shown in green.
        assertTrue(text(back, R.id.typeNum).startsWith("+"));
        assertEquals(80 + closed - 2, Double.parseDouble(text(back, R.id.typeNum)), CENT);
        View paid = money.getAdapter().getView(1, null, money);
        assertEquals("建仓", text(paid, R.id.type));
        assertEquals("-82.00", text(paid, R.id.typeNum));
        assertEquals(green, color(paid, R.id.typeNum));
    }

    private Intent next() {
        // Reads the next activity the host activity started, which is where the fragment's starts
        // are recorded.
        return shadowOf(host.get()).getNextStartedActivity();
    }

    @Test
    public void theFundsTabShowsBalanceAndCouponsAndOpensCouponsRechargeAndWithdrawal() throws Exception {
        logIn();
        start();
        tab(R.id.SegmentTabLayoutTAB, 2);
        // The funds tab counts three coupons, and the coupon page lists two kinds, the first
        // holding two coupons of 80.
        waitFor(() -> "3张".equals(text(frag.getView(), R.id.tv_CouponNum)));
        assertEquals("1000.0", text(frag.getView(), R.id.tv_Money));

        frag.getView().findViewById(R.id.ll_SeeMyCoupons).performClick();
        Intent coupons = next();
        assertEquals(SeeCouponsAty.class.getName(), coupons.getComponent().getClassName());
        SeeCouponsAty page = Robolectric.buildActivity(SeeCouponsAty.class, coupons).setup().get();
        ListView list = page.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() == 2);
        View coupon = list.getAdapter().getView(0, null, list);
        assertEquals("¥80", text(coupon, R.id.tv_Specification));
        assertEquals("80元体验券", text(coupon, R.id.tv_TickteName));
        assertEquals("可用2张", text(coupon, R.id.tv_AvailableNum));
        assertEquals("有效期至：2099-12-31", text(coupon, R.id.tv_UseDate));
        assertEquals("仅限80元规格产品使用", text(coupon, R.id.tv_UseRange));
        page.findViewById(R.id.back).performClick();
        // Going back from the coupon page sets result code 2.
        assertEquals(2, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());

        // A ButterKnife click turns clicks off until a posted task turns them on again, so the
        // flag is reset before the next bound view is clicked.
        clicksEnabled();
        frag.getView().findViewById(R.id.ll_TopUp).performClick();
        Intent recharge = next();
        assertEquals(RechargeAty.class.getName(), recharge.getComponent().getClassName());
        RechargeAty rechargePage = Robolectric.buildActivity(RechargeAty.class, recharge).setup().get();
        ReactRootView root = (ReactRootView) ((ViewGroup) rechargePage.findViewById(R.id.framelayout)).getChildAt(0);
        assertEquals("rechargePage", root.getJSModuleName());
        rechargePage.findViewById(R.id.back).performClick();
        assertTrue(rechargePage.isFinishing());

        clicksEnabled();
        frag.getView().findViewById(R.id.ll_Withdrawal).performClick();
        assertEquals(EnchashmentAty.class.getName(), next().getComponent().getClassName());

        // money that came in elsewhere shows once the funds are asked to refresh
        backend.trading.account(PHONE).balance = 1200;
        // A balance changed on the server shows only after this event makes the page ask for the
        // account again.
        EventBus.getDefault().post(new VVEvents.FlushDingGouJiLu());
        waitFor(() -> "1200.0".equals(text(frag.getView(), R.id.tv_Money)));
        // an error answer without a message: nothing to toast (and not the app's own failure)
        backend.route("/app/ebuy/account", request -> Backend.envelope(500, null, null));
        // The toast count is kept to show that an error answer with no message adds no toast.
        int toasts = ShadowToast.shownToastCount();
        EventBus.getDefault().post(new VVEvents.FlushDingGouJiLu());
        awaitAnswers();
        assertEquals(toasts, ShadowToast.shownToastCount());
        // The dinggoushouye event switches back to the product list and hides the account block.
        EventBus.getDefault().post(new VVEvents.dinggoushouye());
        assertEquals(View.VISIBLE, frag.getView().findViewById(R.id.rl_BuySell).getVisibility());
        assertEquals(View.INVISIBLE, frag.getView().findViewById(R.id.ll_Account).getVisibility());

        // without coupons the page shows it has none
        backend.trading.account(PHONE).coupons.clear();
        // The saved intent opens a new coupon page after the coupons are cleared, and that page
        // shows the no-data view instead of the list.
        SeeCouponsAty none = Robolectric.buildActivity(SeeCouponsAty.class, coupons).setup().get();
        waitFor(() -> none.findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.listView).getVisibility());
    }

    /** ButterKnife turns clicks back on by a post after each click; do as that post would. */
    private static void clicksEnabled() throws Exception {
        // The flag is a static field, hence the null target; if the field is missing, the test
        // ends with NoSuchFieldException.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @Test
    public void anOrderBeyondTheBalanceIsRefusedAndThePopupStays() throws Exception {
        logIn();
        // A balance of 5 cannot pay for the smallest size, 8.
        backend.trading.account(PHONE).balance = 5;
        start();
        OrderPopup popup = openPopup(0, 0, R.id.tv_fall);
        assertEquals("5.0", popup.tvBalance.getText().toString());
        popup.tvConfirm.performClick();
        waitFor(() -> "余额不足，请充值".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(popup.isShowing());
        // The refused order leaves the account as it was: no position and a balance of 5.
        assertEquals(0, backend.trading.account(PHONE).positions.size());
        assertEquals(5.0, backend.trading.account(PHONE).balance, 0);
    }

    @Test
    public void aTokenTheServerNoLongerKnowsLogsTheUserOut() throws Exception {
        // Auto-login on with a token the server does not know.
        loggedInAs("t-unknown");
        start();
        tab(R.id.SegmentTabLayoutTAB, 2);
        // The answer that rejects the token logs the user out quietly: auto-login goes off, token
        // and user id are cleared, no toast is shown, and the records page shows no data.
        waitFor(() -> !PreferencesUtils.isAuto(app) && records(TranRecordsFrag.class).getVisibility() == View.VISIBLE
                && frag.getView().findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE);
        assertEquals("", PreferencesUtils.getString(app, PreferencesUtils.TOKEN));
        assertEquals("", PreferencesUtils.getString(app, PreferencesUtils.USERID));
        assertNull(ShadowToast.getTextOfLatestToast());

        // logged out: the holdings tab and the order popup ask for a login
        tab(R.id.SegmentTabLayoutTAB, 1);
        // When logged out, the holdings tab refuses with a login toast and the tab bar stays on
        // the first tab.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((SegmentTabLayout) frag.getView().findViewById(R.id.SegmentTabLayoutTAB)).getCurrentTab());
        // Resetting the toasts makes the next check see a new toast rather than the one just
        // shown.
        ShadowToast.reset();
        product(0).findViewById(R.id.tv_rise).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertFalse(frag.orderPopup.isShowing());

        // an order sent with a token the server no longer knows
        loggedInAs("t-unknown");
        product(0).findViewById(R.id.tv_rise).performClick();
        waitFor(() -> frag.orderPopup.isShowing());
        frag.orderPopup.tvConfirm.performClick();
        waitFor(() -> "令牌失效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(PreferencesUtils.isAuto(app));
    }

    @Test
    public void aPositionWhoseStopTheQuoteReachesIsClosedAndLeavesTheList() throws Exception {
        holdOne();
        Trading.Account account = backend.trading.account(PHONE);
        // The open price is parsed from the server's position.
        double hold = Double.parseDouble(account.positions.get(0).holdprice);
        // a loss of 10 % of the margin 8 at 0.01 a point: 80 points down
        assertEquals(money(hold - 80), account.positions.get(0).stopprice);
        holdings().getAdapter().getView(0, null, holdings()).findViewById(R.id.tuiding).performClick();
        waitFor(frag.unwindPopup::isShowing);
        // a close refused without a message: nothing to toast (and not the app's own failure)
        backend.route("/app/ebuy/liquidate", request -> Backend.envelope(500, null, null));
        // The count taken before the close shows that the refused close adds no toast, and the
        // unwind popup stays open.
        int toasts = ShadowToast.shownToastCount();
        frag.unwindPopup.tvDetermine.performClick();
        awaitAnswers();
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertTrue(frag.unwindPopup.isShowing());

        // A quote 100 points down passes the stop 80 points down, so the server closes the
        // position itself; the list empties and the open unwind popup is dismissed.
        tick("XAG", hold - 100, now + 1000);
        waitFor(() -> frag.getView().findViewById(R.id.tv_NoOrderTip).getVisibility() == View.VISIBLE);
        assertFalse(frag.unwindPopup.isShowing());
        Trading.MoneyEntry last = account.money.get(account.money.size() - 1);
        assertEquals("止损平仓", last.biztypeName);
        // closed at a quote past the stop (a loss of at least 0.80); back: margin and that loss less the fee
        double loss = Double.parseDouble(account.orders.get(0).closeprofit);
        assertTrue(loss <= -0.8);
        // The money entry returns the margin 8 plus the loss less a fee of 0.4; a loss of -1.00
        // gives 6.60.
        assertEquals(money(8 + loss - 0.4), last.bizamt);
    }

    @Test
    public void aPushWithoutThePopupsProductStillRecountsTheHoldings() throws Exception {
        logIn();
        start();
        // Product row 1 is copper, so the held position is on copper while the popup opened next
        // is on silver.
        assertEquals("铜", text(product(1), R.id.tv_ProductName));
        openPopup(1, 0, R.id.tv_rise).tvConfirm.performClick();
        waitFor(() -> "建仓成功".equals(ShadowToast.getTextOfLatestToast()));
        tab(R.id.SegmentTabLayoutTAB, 1);
        waitFor(() -> holdings().getAdapter().getCount() == 1);
        // The open price of the copper position as the server stores it.
        double hold = Double.parseDouble(backend.trading.account(PHONE).positions.get(0).holdprice);
        tab(R.id.SegmentTabLayoutTAB, 0);
        OrderPopup popup = openPopup(0, 0, R.id.tv_rise);
        String shown = popup.tvCurrentPrice.getText().toString();

        // silver leaves the quotes while its popup is open
        awaitAnswers();
        // awaitAnswers lets pending answers finish first, and holding the market object's monitor
        // keeps the removal from interleaving with code synchronized on it.
        synchronized (backend.market) {
            backend.market.quotes.remove("XAG");
        }
        Info q = tick("CU", hold + 100, now + 1000);
        assertTrue(popup.isShowing());
        // With silver missing from the quotes, the popup keeps the price it showed.
        assertEquals(shown, popup.tvCurrentPrice.getText().toString());
        // Copper's holdings still recompute: a lot of size 0 moves 0.01 per 10 points, so 100
        // points up is 0.10.
        assertEquals(money((q.getQuote() - hold) / 10 * 0.01), text(frag.getView(), R.id.zykNum));
    }

    @Test
    public void anOrderTheServerStillHoldsPastItsPriceIsAskedForOncePerQuote() throws Exception {
        holdOne();
        Trading.Account account = backend.trading.account(PHONE);
        double hold = Double.parseDouble(account.positions.get(0).holdprice);
        double target = Double.parseDouble(account.positions.get(0).profitprice);
        // the app sees the take-profit price reached (and no later quote), but the server's quote is
        // back when the list is asked for
        awaitAnswers();
        // While the trading object's monitor is held, the app sees silver past the take-profit
        // price, polling stops so no later quote reaches it, and the server's price is set back to
        // the open price.
        synchronized (backend.trading) {
            tick("XAG", target + 100, now + 1000);
            stopPolling();
            backend.market.setPrice(quote("XAG"), hold, now);
        }
        // the list answer still holds the order: it asks for no list again
        awaitAnswers();
        // Both the server and the holdings list still hold the one position.
        assertEquals(1, account.positions.size());
        assertEquals(1, holdings().getAdapter().getCount());
    }

    /**
     * Runs in a German locale, where the decimal separator is a comma. The page total is still
     * expected with a dot: 30 points on an 80 lot gives "3.00".
     */
    @Test
    @Config(qualifiers = "de-rDE")
    public void holdingsAreCountedWhereCommasMarkDecimals() throws Exception {
        logIn();
        start();
        openPopup(0, 1, R.id.tv_rise).tvConfirm.performClick();
        waitFor(() -> "建仓成功".equals(ShadowToast.getTextOfLatestToast()));
        tab(R.id.SegmentTabLayoutTAB, 1);
        awaitAnswers();
        assertEquals(1, holdings().getAdapter().getCount());
        double hold = Double.parseDouble(backend.trading.account(PHONE).positions.get(0).holdprice);
        Info q = tick("XAG", hold + 30, now + 1000);
        assertEquals(String.format(Locale.US, "%.2f", (q.getQuote() - hold) * 0.1), text(frag.getView(), R.id.zykNum));
    }

    @Test
    public void recordsArePagedByTheLastRowUntilNoneAreLeft() throws Exception {
        logIn();
        Trading.Account account = backend.trading.account(PHONE);
        // The first six entries share one index value and the last six another. Listed newest
        // first, the tie group M6 to M1 crosses the page break of ten.
        for (int i = 1; i <= 12; i++) {
            Trading.MoneyEntry m = new Trading.MoneyEntry();
            m.ordno = String.format("M%08d", i);
            m.indexdate = "2026121710" + (i < 7 ? "0000000" : "3000000");
            m.biztypeName = "建仓";
            m.bizamt = "-8.40";
            m.bizdatetime = "2026-12-17 10:00:00";
            account.money.add(m);
        }
        // Eleven closed orders with distinct index values, one more than a page of ten.
        for (int i = 1; i <= 11; i++) {
            Trading.ClosedOrder o = new Trading.ClosedOrder();
            o.orderno = String.format("H%08d", i);
            o.indexdate = String.format("202612171000%02d000", i);
            o.bsflag = "2";
            o.quotecodeName = "白银";
            o.holdmargin = "8.00";
            o.orderqty = "1";
            o.tyqflag = "N";
            o.closetime = "2026-12-17 10:00:00";
            o.closeprofit = "0.00";
            o.showOrderType = "2";
            account.orders.add(o);
        }
        start();
        tab(R.id.SegmentTabLayoutTAB, 2);
        ListView orders = records(TranRecordsFrag.class);
        // The first page holds ten rows.
        waitFor(() -> orders.getAdapter().getCount() == 10);
        TranRecordsFrag orderPage = (TranRecordsFrag) page(TranRecordsFrag.class);
        // A failed load-more first, so the next successful page shows that the failure did not
        // move the paging.
        failedLoadMore(orderPage);
        // Loading more returns true and brings the eleventh row; the next pull gets an empty
        // answer and a toast that there are no more, and a further pull returns false.
        assertTrue(orderPage.onBGARefreshLayoutBeginLoadingMore(null));
        waitFor(() -> orders.getAdapter().getCount() == 11);
        assertTrue(orderPage.onBGARefreshLayoutBeginLoadingMore(null));
        waitFor(() -> "没有更多的交易记录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(orderPage.onBGARefreshLayoutBeginLoadingMore(null));
        for (int i = 0; i < 11; i++) {
            // Orders are listed newest first, from H11 down to H1.
            assertEquals(String.format("H%08d", 11 - i), ((OrderLogInfo) orders.getAdapter().getItem(i)).getOrderno());
        }

        tab(R.id.slidingTab, 1);
        ListView money = records(IncomeAndExpenditureDetailFrag.class);
        waitFor(() -> money.getAdapter().getCount() == 10);
        IncomeAndExpenditureDetailFrag moneyPage = (IncomeAndExpenditureDetailFrag) page(IncomeAndExpenditureDetailFrag.class);
        failedLoadMore(moneyPage);
        assertTrue(moneyPage.onBGARefreshLayoutBeginLoadingMore(null));
        // The money list pages to 12: M12 to M3 on the first page, then M2 and M1, even though M6
        // to M1 share an index value.
        waitFor(() -> money.getAdapter().getCount() == 12);
        assertTrue(moneyPage.onBGARefreshLayoutBeginLoadingMore(null));
        waitFor(() -> "没有更多的收支明细".equals(ShadowToast.getTextOfLatestToast()));
        for (int i = 0; i < 12; i++) {
            assertEquals(String.format("M%08d", 12 - i), ((QsyMoneyLogData) money.getAdapter().getItem(i)).getOrdno());
        }

        // an error answer without a message: nothing to toast (and not the app's own failure)
        backend.route("/app/ebuy/orderLog", request -> Backend.envelope(500, null, null));
        // An error refresh of the orders shows the no-data view and, by the kept count, no toast.
        int toasts = ShadowToast.shownToastCount();
        EventBus.getDefault().post(new VVEvents.RefreshTradingRecord());
        awaitAnswers();
        assertEquals(View.VISIBLE, orderPage.getView().findViewById(R.id.ll_nodata).getVisibility());
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    /** Pulls up a records page's footer while the server can't be reached: the footer ends with the failure. */
    private void failedLoadMore(Fragment page) throws Exception {
        BGARefreshLayout layout = page.getView().findViewById(R.id.mfreshLayout);
        // The server property is pointed at an unreachable address for this load and set back to
        // the server's URL right after the answer.
        System.setProperty("bf.server", "http://127.0.0.1:1/");
        layout.beginLoadingMore();
        assertTrue(layout.isLoadingMore());
        awaitAnswers();
        System.setProperty("bf.server", backend.url());
        // the footer hides 300 ms after it is ended
        frames(300);
        assertFalse(layout.isLoadingMore());
    }

    @Test
    public void aCouponPaysOneLotsMarginAndItsCloseOnlyAProfitLessBothFees() throws Exception {
        logIn();
        start();
        OrderPopup popup = openPopup(0, 1, R.id.tv_rise);
        // The coupon is switched on for one lot of the 80 size.
        popup.btSwitch.setChecked(true);
        popup.tvConfirm.performClick();
        waitFor(() -> "建仓成功".equals(ShadowToast.getTextOfLatestToast()));
        Trading.Account account = backend.trading.account(PHONE);
        // A coupon order takes nothing from the balance, uses one of the two 80 coupons and books
        // an amount of 0.00.
        assertEquals(1000.0, account.balance, 0);
        assertEquals(1, account.coupons.get(0).count);
        assertEquals("0.00", account.money.get(0).bizamt);

        tab(R.id.SegmentTabLayoutTAB, 1);
        waitFor(() -> holdings().getAdapter().getCount() == 1);
        double hold = Double.parseDouble(account.positions.get(0).holdprice);
        // below the take-profit of 10 % of the margin (80 points)
        tick("XAG", hold + 60, now + 1000);
        View row = holdings().getAdapter().getView(0, null, holdings());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_coupon).getVisibility());
        row.findViewById(R.id.tuiding).performClick();
        waitFor(frag.unwindPopup::isShowing);
        // The profit at the quote current when the close is confirmed, 0.1 per point.
        double profit = (quote("XAG").quote - hold) * 0.1;
        frag.unwindPopup.tvDetermine.performClick();
        waitFor(() -> account.positions.isEmpty());
        // Closing a coupon order returns the profit less both fees, 2 + 2 = 4; a 60-point rise
        // gives 6.00, so the balance becomes 1002.00.
        assertEquals(1000 + profit - 4, account.balance, CENT);

        tab(R.id.SegmentTabLayoutTAB, 2);
        ListView orders = records(TranRecordsFrag.class);
        waitFor(() -> orders.getAdapter().getCount() == 1);
        View order = orders.getAdapter().getView(0, null, orders);
        // The closed order row shows the coupon mark and tv_sd, and hides the points block.
        assertEquals(View.VISIBLE, order.findViewById(R.id.iv_coupon).getVisibility());
        assertEquals(View.VISIBLE, order.findViewById(R.id.tv_sd).getVisibility());
        assertEquals(View.GONE, order.findViewById(R.id.ll_integral).getVisibility());
        // The funds tab counts two coupons once the used one is gone.
        waitFor(() -> "2张".equals(text(frag.getView(), R.id.tv_CouponNum)));
    }

    @Test
    public void aPageLeftWithinTheSecondAfterACloseIsToldNothing() throws Exception {
        holdOne();
        holdings().getAdapter().getView(0, null, holdings()).findViewById(R.id.tuiding).performClick();
        waitFor(frag.unwindPopup::isShowing);
        // the page is left as the close is confirmed, within the second that the toast waits for
        frag.unwindPopup.setOnDismissListener(() -> {
            // Closing the host on dismissal destroys the page while the close toast is pending;
            // host is set to null so closeHost does not run again.
            closeHost();
            host = null;
        });
        frag.unwindPopup.tvDetermine.performClick();
        waitFor(() -> host == null);
        // Once the second has passed, the latest toast is still the opening one, so nothing was
        // shown for the close.
        frames(1000);
        assertEquals("建仓成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRecycledProductRowWithoutAQuoteShowsNoOtherProductsPrice() throws Exception {
        // the last product's contract is one the quotes do not carry
        backend.trading.products.get(3).qtecode = "XPT";
        start();
        tick("XAG", 3700, now + 1000);
        // Silver's row, built after a silver tick, is passed as convertView for the last product,
        // so a price left over from silver would show there; instead the row shows "--" and empty
        // change texts.
        View row = products().getAdapter().getView(3, product(0), products());
        assertEquals("--", text(row, R.id.tv_CurrentPrice));
        assertEquals("", text(row, R.id.tv_UpDown));
        assertEquals("", text(row, R.id.tv_UpDownPercent));
    }

    @Test
    public void aRecycledHoldingRowShowsOnlyItsOwnStopsAndCoupon() throws Exception {
        logIn();
        start();
        openPopup(0, 0, R.id.tv_rise).tvConfirm.performClick();
        // Waiting on the server's position count makes sure the first order is stored before the
        // second popup opens.
        waitFor(() -> backend.trading.account(PHONE).positions.size() == 1);
        openPopup(0, 1, R.id.tv_rise).tvConfirm.performClick();
        waitFor(() -> backend.trading.account(PHONE).positions.size() == 2);
        // a position the server sends without stops and without a coupon flag
        Trading.Position bare = backend.trading.account(PHONE).positions.get(1);
        bare.stopLoss = "";
        bare.targetProfit = "";
        bare.tyqflag = null;
        tab(R.id.SegmentTabLayoutTAB, 1);
        waitFor(() -> holdings().getAdapter().getCount() == 2);
        // The adapter's order is not assumed: b is the index of the stripped position, found by
        // its hold number.
        int b = ((com.bf.at.business.market.bean.ReserveOrderList) holdings().getAdapter().getItem(0)).getHoldno().equals(bare.holdno) ? 0 : 1;
        View row = holdings().getAdapter().getView(1 - b, null, holdings());
        assertEquals("10%", text(row, R.id.zhisuan));
        // The full row, showing a 10% stop, is recycled for the stripped position, which must show
        // empty stops and no coupon mark.
        row = holdings().getAdapter().getView(b, row, holdings());
        assertEquals("", text(row, R.id.zhisuan));
        assertEquals("", text(row, R.id.zhiying));
        assertEquals(View.GONE, row.findViewById(R.id.iv_coupon).getVisibility());
    }

    @Test
    public void recycledRecordRowsShowOnlyTheirOwnFields() throws Exception {
        logIn();
        Trading.Account account = backend.trading.account(PHONE);
        // Two records of each kind: the first filled in, the second with an empty name, time and
        // amount and a null coupon flag.
        for (int i = 1; i <= 2; i++) {
            Trading.MoneyEntry m = new Trading.MoneyEntry();
            m.ordno = "M" + i;
            m.indexdate = "202612171000000" + i;
            m.biztypeName = i == 1 ? "建仓" : "";
            m.bizamt = i == 1 ? "-8.40" : "";
            m.bizdatetime = i == 1 ? "2026-12-17 10:00:00" : "";
            account.money.add(m);
            Trading.ClosedOrder o = new Trading.ClosedOrder();
            o.orderno = "H" + i;
            o.indexdate = "202612171000000" + i;
            o.bsflag = "2";
            o.quotecodeName = i == 1 ? "白银" : "";
            o.holdmargin = "8.00";
            o.orderqty = "1";
            o.tyqflag = i == 1 ? "N" : null;
            o.closetime = i == 1 ? "2026-12-17 10:00:00" : "";
            o.closeprofit = i == 1 ? "1.20" : "";
            o.showOrderType = "2";
            account.orders.add(o);
        }
        start();
        tab(R.id.SegmentTabLayoutTAB, 2);
        ListView orders = records(TranRecordsFrag.class);
        waitFor(() -> orders.getAdapter().getCount() == 2);
        // b is the index of the bare order in whatever order the list uses; the filled row is
        // built first and then recycled for it.
        int b = "H2".equals(((OrderLogInfo) orders.getAdapter().getItem(0)).getOrderno()) ? 0 : 1;
        View order = orders.getAdapter().getView(1 - b, null, orders);
        assertEquals("+1.20", text(order, R.id.tv_profit));
        order = orders.getAdapter().getView(b, order, orders);
        assertEquals("", text(order, R.id.tv_name));
        assertEquals("", text(order, R.id.tv_time));
        assertEquals("", text(order, R.id.tv_profit));
        assertEquals(View.GONE, order.findViewById(R.id.iv_coupon).getVisibility());

        tab(R.id.slidingTab, 1);
        ListView money = records(IncomeAndExpenditureDetailFrag.class);
        waitFor(() -> money.getAdapter().getCount() == 2);
        // The same recycling check for the money entries, with b found by the bare entry's number.
        b = "M2".equals(((QsyMoneyLogData) money.getAdapter().getItem(0)).getOrdno()) ? 0 : 1;
        View entry = money.getAdapter().getView(1 - b, null, money);
        assertEquals("-8.40", text(entry, R.id.typeNum));
        entry = money.getAdapter().getView(b, entry, money);
        assertEquals("", text(entry, R.id.type));
        assertEquals("", text(entry, R.id.typeNum));
        assertEquals("", text(entry, R.id.time));
    }
}
