/*
 * Drives the recharge screen under Robolectric for the signed-in man account: open() waits until
 * the balance label and the three package rows are shown, then each test picks a package and
 * presses the recharge button. PaySdk.provider is static, so it is shared by every test. The paid
 * test swaps in a provider that posts recharge/notify for the order, and unpaid() puts a fresh
 * default back after each test so the swap never reaches the next one.
 */
package com.selrono.mvzby;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.TextView;

import com.selrono.mvzby.IM.IMHelper;
import com.selrono.mvzby.ui.activity.RechargeActivity;
import com.selrono.mvzby.ui.activity.SettingActivity;
import com.selrono.mvzby.util.PropertiesUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stub.pay.PaySdk;

public class RechargeTest extends AppTest {
    /**
     * Balance read at sign-in in open(); both tests compare the label and the server value against
     * it.
     */
    long coins;

    @After
    public void unpaid() {
        PaySdk.provider = new PaySdk();
    }

    /** Signs the man in, opens the recharge screen and waits for his balance and the packages. */
    private RechargeActivity open() throws Exception {
        coins = signIn(MAN).getAiCoin();
        IMHelper.isLoggedIn = true;
        final RechargeActivity a = Robolectric.setupActivity(RechargeActivity.class);
        // Both conditions must hold: the label is the number followed by 艾币, e.g. 1000 coins gives
        // "1000艾币", and all three packages are rendered.
        waitFor(() -> amount(a).equals(coins + "艾币") && grid(a, R.id.list_recharge).getChildCount() == 3);
        return a;
    }

    private static String amount(RechargeActivity a) {
        return ((TextView) a.findViewById(R.id.text_amount)).getText().toString();
    }

    private static GridView grid(RechargeActivity a, int id) {
        return a.findViewById(id);
    }

    /** The marked rows of a grid, as "0 2" etc. */
    private static String marked(GridView g) {
        StringBuilder b = new StringBuilder();
        // The chosen row is the activated one; e.g. rows 0 and 2 activated give "0 2" once trim
        // drops the trailing space.
        for (int i = 0; i < g.getChildCount(); i++) if (g.getChildAt(i).isActivated()) b.append(i).append(' ');
        return b.toString().trim();
    }

    private static void tap(GridView g, int position) {
        shadowOf(g).performItemClick(position);
        idle();
    }

    @Test
    public void unpaidRechargeKeepsBalance() throws Exception {
        RechargeActivity a = open();
        GridView items = grid(a, R.id.list_recharge), types = grid(a, R.id.list_type);
        assertEquals("60艾币", ((TextView) items.getChildAt(0).findViewById(R.id.item_coin)).getText().toString());
        assertEquals("0", marked(items));
        assertEquals(1, types.getChildCount());
        assertEquals("支付宝", ((TextView) types.getChildAt(0).findViewById(R.id.item_type)).getText().toString());
        assertEquals("0", marked(types));
        tap(items, 2);
        assertEquals("2", marked(items));

        a.findViewById(R.id.btn_recharge).performClick();
        waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        // The stored pay way is 1 while its entry is row 0 of the type grid, so this key does not
        // hold the row index.
        assertEquals(1, PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.PAY_WAY, 0));
        assertEquals(coins, login(MAN).getAiCoin());
        assertEquals(coins + "艾币", amount(a));

        a.findViewById(R.id.more).performClick();
        assertEquals(SettingActivity.class.getName(), next(a));
    }

    @Test
    public void paidRechargeCreditsChosenPackage() throws Exception {
        // Charging posts the order to recharge/notify and succeeds only when the reply's code is
        // 0; exceptions are rethrown unchecked because charge declares none.
        PaySdk.provider = new PaySdk() {
            @Override
            public boolean charge(String orderId) {
                try {
                    return post("recharge/notify", "orderId=" + orderId).get("code").getAsInt() == 0;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        };
        RechargeActivity a = open();
        tap(grid(a, R.id.list_recharge), 1);
        a.findViewById(R.id.btn_recharge).performClick();
        // Row 1 is the 320-coin package; coins + 320 is summed before the string join, so 1000
        // coins give "1320艾币".
        waitFor(() -> amount(a).equals(coins + 320 + "艾币"));
        assertEquals(coins + 320, login(MAN).getAiCoin());
    }
}
