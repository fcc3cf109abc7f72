/*
 * Drives the PDF shop screens under Robolectric: a category list, the PDF viewer, the cart,
 * checkout, order details and the subscription screen. setUp starts the backend and logs in user
 * id 1. Each test builds its activities itself and builds the next screen from the Intent popped
 * off the previous activity's shadow. It waits on network results with TestServer.await. Two tests
 * override one endpoint's reply with TestServer.answer, and tearDown clears the paid setting a
 * test may have passed to d.e.a.d_2.
 */
package com.welbetec.tetsuccess.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welbetec.tetsuccess.AccountTest;
import com.welbetec.tetsuccess.R;
import com.welbetec.tetsuccess.TestServer;
import com.welbetec.tetsuccess.activity.PaymentActivity;
import com.welbetec.tetsuccess.activity.PdfActivity;
import com.welbetec.tetsuccess.activity.PdfCartActivity;
import com.welbetec.tetsuccess.activity.PdfOrderDetailActivity;
import com.welbetec.tetsuccess.activity.PdfOrderThankActivity;
import com.welbetec.tetsuccess.activity.PdfWebActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import app.main.core.utils.HttpResponseListener;
import app.utils.ApiRequest;
import app.utils.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class PdfShopTest {
    private SessionManager session;

    @Before
    public void setUp() {
        // Called before every test so tetsuccess.server points back at the backend even if the
        // previous test routed it through an answer() relay.
        TestServer.start();
        session = new SessionManager(RuntimeEnvironment.getApplication());
        // The later assertions about bought rows and order ORD1000 are made for the user id given
        // here.
        session.createLoginSession("1", "Asha Verma", "9876543210", "asha@mail.example");
    }

    @After
    public void tearDown() {
        // The call is static, so without this reset a test that passed true would leave checkout
        // succeeding for the tests after it. subscriptionAnswersUnpaidThenPaid and
        // unpaidCheckoutKeepsTheCartAndShowsTheFailure expect the unpaid outcome first.
        d.e.a.d_2.setAnswerPaid(false);
    }

    private PdfActivity pdfs(String category) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PdfActivity.class).putExtra("category", category);
        PdfActivity activity = Robolectric.buildActivity(PdfActivity.class, intent).setup().get();
        // The wait requires every loaded item to have a laid-out row, not just a non-empty list.
        // Otherwise row() could ask for a position the RecyclerView has not bound yet.
        TestServer.await(() -> activity.recyclerView.getChildCount() == activity.pdfList.size() && !activity.pdfList.isEmpty());
        return activity;
    }

    private static View row(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition gives null for a position with no bound holder, so
        // callers must make sure the row is laid out first.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Category 10's list, pdf 2 added to the cart, then the cart screen opened from the cart button. */
    private PdfCartActivity cartWithPdf2(PdfActivity list) {
        // Adapter position 1 is the second item of category 10, the one priced 49 in the list
        // test.
        row(list.recyclerView, 1, R.id.llAddToCart).performClick();
        list.goToCartButton.performClick();
        // getNextStartedActivity removes the Intent it returns, so each started activity can be
        // taken only once.
        Intent next = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(PdfCartActivity.class, next).setup().get();
    }

    @Test
    public void categoryShowsFreePaidAndBoughtRowsAndAddsToCart() {
        PdfActivity list = pdfs("10");
        assertEquals("Science Basics", text(row(list.recyclerView, 0, R.id.txtTitle)));
        assertEquals(View.VISIBLE, row(list.recyclerView, 0, R.id.btnView).getVisibility());
        assertEquals(View.VISIBLE, row(list.recyclerView, 1, R.id.llAddToCart).getVisibility());
        assertEquals("\u20B9 49", text(row(list.recyclerView, 1, R.id.btnPrice)));
        // The cart button stays hidden until something is added.
        assertEquals(View.GONE, list.goToCartButton.getVisibility());

        // The click updates that row and the cart button in place, with no reload: the add control
        // is hidden and the added marker is shown.
        row(list.recyclerView, 1, R.id.llAddToCart).performClick();
        assertEquals(View.VISIBLE, list.goToCartButton.getVisibility());
        assertEquals(View.GONE, row(list.recyclerView, 1, R.id.llAddToCart).getVisibility());
        assertEquals(View.VISIBLE, row(list.recyclerView, 1, R.id.btnAddedInCart).getVisibility());

        // Category 12 holds a PDF the logged-in user already bought, so its row offers View and no
        // add-to-cart.
        PdfActivity bought = pdfs("12");
        assertEquals("Paper 2023 Solved", text(row(bought.recyclerView, 0, R.id.txtTitle)));
        assertEquals(View.VISIBLE, row(bought.recyclerView, 0, R.id.btnView).getVisibility());
        assertEquals(View.GONE, row(bought.recyclerView, 0, R.id.llAddToCart).getVisibility());
    }

    @Test
    public void listReplyMissingAFieldShowsAnError() throws Exception {
        // The single item has nothing but an id, so the list cannot be built and the screen shows
        // its error text instead of rows.
        TestServer.answer("getPdf", "{\"pdf\":[{\"id\":\"1\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PdfActivity.class).putExtra("category", "10");
        PdfActivity list = Robolectric.buildActivity(PdfActivity.class, intent).setup().get();
        // Waits on the error view, since no rows will ever appear.
        TestServer.await(() -> list.errorTextView.getVisibility() == View.VISIBLE);
        assertEquals("Some error found. Please try again.", text(list.errorTextView));
    }

    @Test
    public void viewingAPdfLoadsTheViewerUrl() {
        PdfActivity list = pdfs("10");
        // Row 0 is the free PDF, whose View button starts PdfWebActivity.
        row(list.recyclerView, 0, R.id.btnView).performClick();
        PdfWebActivity web = Robolectric.buildActivity(PdfWebActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // The WebView loads a document viewer page with the PDF's address appended, unencoded, as
        // the url parameter.
        assertEquals("https://docs.google.com/gview?embedded=true&url=http://portal.example/uploads/pdf/science-basics.pdf",
                shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void cartListsRemovesAndTotals() {
        PdfActivity list = pdfs("10");
        row(list.recyclerView, 1, R.id.llAddToCart).performClick();
        // Writes a second item straight into the pdf_cart table, bypassing the list. The cart then
        // holds the clicked item at 49 and this one at 30, which gives "2 PDFs" and a total of 79.
        list.cartStorage.getWritableDatabase().execSQL("INSERT INTO pdf_cart VALUES (?, ?, ?, ?)",
                new Object[]{"5", "Mock Test Set", "30", "12"});
        list.goToCartButton.performClick();
        PdfCartActivity cart = Robolectric.buildActivity(PdfCartActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // Lets the cart's rows bind before their children are counted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, cart.recyclerView.getChildCount());
        // The item added by the click is listed first.
        assertEquals("Science Full Notes", text(row(cart.recyclerView, 0, R.id.txtTitle)));
        assertEquals("2 PDFs", text(cart.totalPdfText));
        assertEquals("\u20B9 79", text(cart.totalAmountText));

        // Removing the first row takes away the 49 item: 79 − 49 = 30, and the count drops to 1.
        // Both totals update immediately.
        row(cart.recyclerView, 0, R.id.llRemove).performClick();
        assertEquals("1 PDFs", text(cart.totalPdfText));
        assertEquals("\u20B9 30", text(cart.totalAmountText));
        assertEquals(1, cart.adapter.getItemCount());
        // Lets the RecyclerView rebind after the removal, so position 0 now holds the remaining
        // item when it is clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        row(cart.recyclerView, 0, R.id.llRemove).performClick();
        // Once the cart is empty, the empty-cart text replaces the pay bar.
        assertEquals(View.VISIBLE, cart.noCartText.getVisibility());
        assertEquals(View.GONE, cart.totalPayLayout.getVisibility());
    }

    @Test
    public void unpaidCheckoutKeepsTheCartAndShowsTheFailure() {
        // With the paid setting left false by tearDown, checkout gets an unpaid answer.
        PdfCartActivity cart = cartWithPdf2(pdfs("10"));
        cart.payNowButton.performClick();
        // The failure is shown only as a toast. The cart keeps its one item and no thanks screen
        // is started.
        TestServer.await(() -> "Your transaction is failed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, cart.cartStorage.getCartCount());
        assertNull(shadowOf(cart).getNextStartedActivity());
    }

    @Test
    public void paidCheckoutSavesTheOrderEmptiesTheCartAndThanks() throws Exception {
        // A fresh user, so the shared backend's seeded orders stay as they are.
        String[] id = new String[1];
        HashMap<String, String> params = new HashMap<>();
        // The nanoTime suffix makes the email new on each run, so socialUser creates a user
        // instead of returning an existing one.
        params.put("email", "buyer" + System.nanoTime() + "@mail.example");
        params.put("name", "Buyer");
        new ApiRequest(null, "http://x/mobileapp/socialUser", params, new HttpResponseListener() {
            public void onSuccess(String result) {
                try {
                    id[0] = new JSONObject(result).getJSONObject("data").getString("id");
                } catch (Exception e) {
                    // Thrown on the main looper while await idles it, so the failure surfaces from
                    // the await call below.
                    throw new AssertionError(e);
                }
            }
            public void onError(String message) {
                throw new AssertionError(message);
            }
        }).execute();
        TestServer.await(() -> id[0] != null);
        // The mobile number is left empty because socialUser creates users without one.
        session.createLoginSession(id[0], "Buyer", "", params.get("email"));

        // Set before the cart is built so that checkout gets a paid answer.
        d.e.a.d_2.setAnswerPaid(true);
        PdfActivity list = pdfs("10");
        PdfCartActivity cart = cartWithPdf2(list);
        cart.payNowButton.performClick();
        // The cart finishes only on the successful path, so this wait also asserts the order was
        // saved.
        TestServer.await(() -> cart.isFinishing());
        assertEquals(0, cart.cartStorage.getCartCount());
        Intent thanks = shadowOf(cart).getNextStartedActivity();
        // Checks that the next Intent targets the thanks screen before building it.
        assertEquals(PdfOrderThankActivity.class.getName(), thanks.getComponent().getClassName());
        PdfOrderThankActivity thank = Robolectric.buildActivity(PdfOrderThankActivity.class, thanks).setup().get();
        // The thanks screen lists the PDF just bought.
        assertEquals("Science Full Notes", text(row(thank.recyclerView, 0, R.id.txtTitle)));

        // Back from the thanks lands on the list, which reloads and shows pdf 2 as bought.
        shadowOf(list).receiveResult(cart.getIntent(), shadowOf(cart).getResultCode(), shadowOf(cart).getResultIntent());
        // The list reloads over the network, so this waits until row 1 (the bought PDF) offers
        // View.
        TestServer.await(() -> row(list.recyclerView, 1, R.id.btnView).getVisibility() == View.VISIBLE);
        // After the purchase the row shows neither the added marker nor, with the cart now empty,
        // the cart button.
        assertEquals(View.GONE, row(list.recyclerView, 1, R.id.btnAddedInCart).getVisibility());
        assertEquals(View.GONE, list.goToCartButton.getVisibility());
    }

    @Test
    public void paidOrderWithAnUnreadableSaveReplyKeepsTheCartAndSaysSo() throws Exception {
        // An empty JSON object carries no result field, so the payment succeeds but the order save
        // cannot be read.
        TestServer.answer("savePdfOrder", "{}");
        d.e.a.d_2.setAnswerPaid(true);
        PdfCartActivity cart = cartWithPdf2(pdfs("10"));
        cart.payNowButton.performClick();
        AccountTest.awaitMessage(cart, "Some error found. Please try again.");
        // Because the save reply was unreadable, the item stays in the cart.
        assertEquals(1, cart.cartStorage.getCartCount());
    }

    @Test
    public void orderDetailListsItsPdfs() {
        // The order id and both totals arrive as extras; only the PDF list is fetched for the
        // order.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PdfOrderDetailActivity.class)
                .putExtra("id", "ORD1000").putExtra("total_pdf", "1").putExtra("total_amount", "99");
        PdfOrderDetailActivity detail = Robolectric.buildActivity(PdfOrderDetailActivity.class, intent).setup().get();
        // One PDF row appearing means the fetch for order ORD1000 has returned.
        TestServer.await(() -> detail.orderPdfList.getChildCount() == 1);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.nsvOrder).getVisibility());
        // The totals shown are the extras passed in (1 and 99), with the currency sign prefixed to
        // the amount.
        assertEquals("1", text(detail.totalPdfView));
        assertEquals("\u20B9 99", text(detail.totalAmountView));
        assertEquals("Paper 2023 Solved", text(row(detail.orderPdfList, 0, R.id.txtTitle)));
        assertEquals("\u20B9 99", text(row(detail.orderPdfList, 0, R.id.txtPrice)));
    }

    @Test
    public void subscriptionAnswersUnpaidThenPaid() {
        // Built with no extras; the same activity answers both clicks below.
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        payment.findViewById(R.id.btnSubscribe).performClick();
        // The paid setting is false here, so the first subscription attempt reports failure.
        TestServer.await(() -> payment.errorTextView.getVisibility() == View.VISIBLE);
        assertEquals("Your transaction is failed", text(payment.errorTextView));

        // Flipped to true between clicks on the same activity, so the second click reports
        // success.
        d.e.a.d_2.setAnswerPaid(true);
        payment.findViewById(R.id.btnSubscribe).performClick();
        // The await doubles as the assertion: it throws if the success text does not appear within
        // 10 s.
        TestServer.await(() -> text(payment.errorTextView).equals("Your transaction is successful"));
    }
}
