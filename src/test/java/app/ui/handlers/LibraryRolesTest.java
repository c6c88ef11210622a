/*
 * Robolectric tests that exercise many app and library roles through small fakes and subclasses.
 * The roles are connection finding over deferred plans, delayed hover actions in a cascading
 * popup, menu presenter and menu view callbacks, an initializer factory, content info building,
 * profile-install result logging, AppUtils helpers, ViewUtils scroll computations and
 * executeSafely, cache clearing and back cancellation. Most objects under test are reached through
 * ObjectWrapper built around them. Timed behaviour is driven by advancing the paused main looper
 * by hand with idle, so delays run only when a test lets the clock move.
 */
package app.ui.handlers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.net.Uri;
import android.os.*;
import android.util.Log;
import android.view.ContentInfo;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.ActionMenuView;
import androidx.emoji2.text.g_2;
import androidx.emoji2.text.w_2;
import androidx.fragment.app.C_2;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.I_2;
import androidx.profileinstaller.ProfileInstallReceiver;
import app.content.ContentInfoAccess;
import app.http.connection.*;
import app.lifecycle.InitializerEntry;
import app.menu.*;
import app.network.*;
import app.viewmodel.CacheViewModel;
import app.widget.OverflowMenuPresenter;
import app.widget.ToolbarMenuCallbacks;
import futures.*;
import io.reactivex.rxjava3.exceptions.UndeliverableException;
import java.io.*;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import kotlin.collections.AbstractCollection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;
import reactive.Observer;
import recycler.*;

@RunWith(RobolectricTestRunner.class)
public class LibraryRolesTest {

    /**
     * A plan that is never ready: its TCP step returns the given outcome, its TLS step returns an
     * outcome with neither a follow-up nor an error, and handleSuccess yields null.
     */
    static ConnectPlan plan(ConnectOutcome tcp) {
        return new ConnectPlan() {
            public boolean isReady() { return false; }
            public ConnectOutcome connectTcp() { return tcp; }
            public ConnectOutcome connectTlsEtc() { return new ConnectOutcome(null, null); }
            public PooledConnection handleSuccess() { return null; }
        };
    }

    @Test
    public void finderTriesFollowUpFirst() {
        IOException first = new IOException(), later = new IOException();
        ConnectPlanner planner = new ConnectPlanner() {
            public boolean isCanceled() { return false; }
            // plan() takes the head of deferredPlans, and hasNext is true while any remain, so
            // each deferred plan is tried once in insertion order.
            public ConnectPlan plan() { return deferredPlans.removeFirst(); }
            public boolean hasNext(PooledConnection failed) { return !deferredPlans.isEmpty(); }
        };
        // The first deferred plan's TCP step hands back a follow-up plan that fails with first,
        // while the second deferred plan fails with later.
        planner.deferredPlans.add(plan(new ConnectOutcome(plan(new ConnectOutcome(null, first)), null)));
        planner.deferredPlans.add(plan(new ConnectOutcome(null, later)));
        // find tries the follow-up before the next deferred plan, so first is the exception thrown
        // and later is attached to it as suppressed.
        IOException thrown = assertThrows(IOException.class, new ObjectWrapper(1, planner)::find);
        assertSame(first, thrown);
        assertArrayEquals(new Throwable[] {later}, thrown.getSuppressed());
    }

    /**
     * Returns itself as root and records whether it was closed, which item was acted on and with
     * what flags.
     */
    static class Menu extends SubMenuModel {
        boolean closed;
        int flags;
        MenuItemModel acted;
        public MenuModel getRootMenu() { return this; }
        public void close(boolean all) { closed = true; }
        public boolean performItemAction(MenuItemModel i, int f) { acted = i; flags = f; return true; }
    }

    static void idle(long ms) {
        // Moves the main looper's clock forward by ms and runs every message that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void hoverActsAfter200msUnlessExited() {
        CascadingPopup popup = new CascadingPopup(new Handler(Looper.getMainLooper()));
        Menu top = new Menu(), deeper = new Menu();
        // The popup shows two menus, top below deeper, so acting on top must close what is stacked
        // above it.
        popup.showingMenus.add(new PopupMenuInfo(top));
        popup.showingMenus.add(new PopupMenuInfo(deeper));
        MenuItemModel item = new MenuItemModel() {};
        ObjectWrapper hover = new ObjectWrapper(1, popup);
        hover.onItemHoverEnter(top, item);
        // At 199 ms the hover has not fired yet, and one more millisecond reaches the 200 ms
        // delay.
        idle(199);
        assertFalse(deeper.closed);
        idle(1);
        assertTrue(deeper.closed);
        assertSame(item, top.acted);
        // The item is performed on top with flags 4 once the menu above it is closed.
        assertEquals(4, top.flags);

        hover.onItemHoverEnter(deeper, item);
        // Exiting before the delay ends cancels the pending action, so nothing happens even after
        // a full second.
        hover.onItemHoverExit(deeper, null);
        idle(1000);
        assertNull(deeper.acted);
    }

    @Test
    public void emojiAndMenuRoles() throws Exception {
        w_2 metadata = new w_2();
        metadata.c = 9;
        ObjectWrapper exclusion = new ObjectWrapper(1, "ab");
        assertTrue(exclusion.g("xaby", 0, 2, metadata));
        assertFalse(exclusion.g("xaby", 1, 3, metadata));
        assertEquals(5, metadata.c);
        CompletableFuture<Throwable> failed = new CompletableFuture<>();
        // The callback receives an IllegalStateException, and the 5 s bound keeps the test from
        // hanging if it is never called.
        exclusion.i(failed::complete);
        assertTrue(failed.get(5, TimeUnit.SECONDS) instanceof IllegalStateException);

        Menu sub = new Menu(), parent = new Menu();
        sub.parentMenu = parent;
        sub.item = new MenuItemModel() {};
        List<MenuModel> told = new ArrayList<>();
        ObjectWrapper presenter = new ObjectWrapper(1, new OverflowMenuPresenter(parent, new MenuPresenterListener() {
            public void onCloseMenu(MenuModel menu, boolean all) { told.add(menu); }
            public boolean onOpenSubMenu(MenuModel menu) { told.add(menu); return true; }
        }));
        // Closing sub with all set closes its parent menu and tells the listener about sub.
        presenter.onCloseMenu(sub, true);
        assertTrue(parent.closed);
        // parent has no parent menu of its own, so opening it returns false and the listener is
        // not told. Opening sub returns true and is reported.
        assertFalse(presenter.onOpenSubMenu(parent));
        assertTrue(presenter.onOpenSubMenu(sub));

        ActionMenuView view = new ActionMenuView();
        ObjectWrapper menuView = new ObjectWrapper(1, view);
        // With no callbacks set, selection is not handled.
        assertFalse(menuView.onMenuItemSelected(sub, null));
        view.F = view.A = new ToolbarMenuCallbacks() {
            public void onMenuModeChange(MenuModel menu) { told.add(menu); }
        };
        // A provider built from a false lambda still leaves the selection unhandled, and adding
        // one built from a true lambda makes it handled.
        view.A.toolbar.menuHost.providers.add(new C_2(() -> false));
        assertFalse(menuView.onMenuItemSelected(sub, null));
        view.A.toolbar.menuHost.providers.add(new C_2(() -> true));
        assertTrue(menuView.onMenuItemSelected(sub, null));
        menuView.onMenuModeChange(parent);
        // The listener saw the close, the submenu open and the mode change, in that order.
        assertEquals(List.of(sub, sub, parent), told);
    }

    @Test
    public void factoryContentInfoAndProfileResults() {
        ObjectWrapper factory = new ObjectWrapper(new InitializerEntry[] {new InitializerEntry(I_2.class)});
        // The class listed in an InitializerEntry is built, and any other class fails with the
        // message below.
        assertTrue(factory.t(I_2.class, null) instanceof I_2);
        assertEquals("No initializer set for given class java.lang.String",
                assertThrows(IllegalArgumentException.class, () -> factory.t(String.class, null)).getMessage());

        ClipData clip = ClipData.newPlainText("label", "text");
        ObjectWrapper builder = new ObjectWrapper(clip, ContentInfo.SOURCE_DRAG_AND_DROP);
        builder.setFlags(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT);
        builder.setLinkUri(Uri.EMPTY);
        builder.setExtras(Bundle.EMPTY);
        // compat exposes the built content, and the platform ContentInfo it wraps carries the link
        // URI and extras.
        ContentInfoAccess info = builder.build().compat;
        assertSame(clip, info.getClip());
        assertEquals(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT, info.getFlags());
        assertEquals(ContentInfo.SOURCE_DRAG_AND_DROP, info.getSource());
        ContentInfo wrapped = info.getWrapped();
        assertSame(Uri.EMPTY, wrapped.getLinkUri());
        assertSame(Bundle.EMPTY, wrapped.getExtras());
        // toString wraps the platform object's own string.
        assertEquals("ContentInfoCompat{" + wrapped + "}", info.toString());

        var receiver = new ProfileInstallReceiver();
        var cause = new IOException();
        new ObjectWrapper(1, receiver).onResult(1, null);
        new ObjectWrapper(1, receiver).onResult(7, cause);
        // resultCode keeps the last code reported.
        assertEquals(7, receiver.resultCode);
        var logs = ShadowLog.getLogsForTag("ProfileInstaller");
        // ShadowLog collects by tag: code 1 logs the success name, and code 7 logs at ERROR level
        // with the given cause attached.
        assertEquals("RESULT_INSTALL_SUCCESS", logs.get(0).msg);
        assertEquals(Log.ERROR, logs.get(1).type);
        assertSame(cause, logs.get(1).throwable);
    }

    @Test
    public void appUtilsRangesTextAndReportError() {
        // An empty range ending at the size is allowed; an end past the size and a start past the
        // end fail with different exception types.
        AppUtils.checkRange(5, 5, 5);
        assertThrows(IndexOutOfBoundsException.class, () -> AppUtils.checkRange(2, 6, 5));
        assertEquals("fromIndex: 3 > toIndex: 2",
                assertThrows(IllegalArgumentException.class, () -> AppUtils.checkRange(3, 2, 5)).getMessage());

        // Each expected value is the last one reached from the first argument, stepping by the
        // third without passing the second: -7, -4, -1, 2 and 10, 7, 4, 1. When the start is
        // already past the end, as with 6 and 5, the end itself is expected. A zero step is
        // rejected.
        assertEquals(2, AppUtils.roundToStep(-7, 4, 3));
        assertEquals(1, AppUtils.roundToStep(10, 0, -3));
        assertEquals(5, AppUtils.roundToStep(6, 5, 3));
        assertThrows(IllegalArgumentException.class, () -> AppUtils.roundToStep(0, 5, 0));

        AbstractCollection<Object> self = new AbstractCollection<>() {
            public int getSize() { return 0; }
            public Iterator<Object> iterator() { return null; }
        };
        // The slice from index 1 covers self and "x", and a collection that contains itself prints
        // as (this Collection) instead of recursing.
        assertEquals("[(this Collection), x]", AppUtils.collectionToString(new Object[] {0, self, "x"}, 1, 2, self));

        Thread thread = Thread.currentThread();
        var previous = thread.getUncaughtExceptionHandler();
        List<Throwable> seen = new ArrayList<>();
        // reportError hands errors to the current thread's uncaught handler. The handler is
        // swapped for a recorder and put back in finally, so later tests keep the runner's own
        // handler.
        thread.setUncaughtExceptionHandler((t, e) -> seen.add(e));
        var io = new IOException();
        var state = new IllegalStateException();
        try {
            AppUtils.reportError(io);
            AppUtils.reportError(state);
            AppUtils.reportError(null);
        } finally {
            thread.setUncaughtExceptionHandler(previous);
        }
        // A checked IOException arrives wrapped in UndeliverableException, an
        // IllegalStateException arrives as is, and null arrives as a NullPointerException.
        assertTrue(seen.get(0) instanceof UndeliverableException);
        assertSame(io, seen.get(0).getCause());
        assertSame(state, seen.get(1));
        assertTrue(seen.get(2) instanceof NullPointerException);
    }

    /**
     * Only execute does anything: it throws whatever failure the test stores, which lets
     * executeSafely be probed with chosen exceptions.
     */
    static class Source extends ViewUtils {
        RuntimeException failure;
        public ViewUtils withArgument(Serializable a) { return this; }
        public void copyInto(Waiter w, Waiter n) {}
        public boolean isValidPair(FutureState f, Waiter e, Waiter u) { return false; }
        public boolean canHandle(FutureState f, Listener l) { return false; }
        public boolean tryReplace(FutureState f, Object e, Object u) { return false; }
        public void setOwnerThread(Waiter w, Thread t) {}
        public void execute(Observer o) { throw failure; }
    }

    @Test
    public void viewUtilsScrollbarsAndExecuteSafely() {
        LinearLayout list = new LinearLayout(RuntimeEnvironment.getApplication());
        // Ten children, with start at index 3 and end at index 7. The fake g_2 reports 230, -20, 0
        // and 200, and the state reports 100 items.
        for (int i = 0; i < 10; i++) list.addView(new View(list.getContext()));
        View start = list.getChildAt(3), end = list.getChildAt(7);
        LayoutManagerCompat lm = new LayoutManagerCompat() {
            public int getChildCount() { return list.getChildCount(); }
        };
        g_2 px = new g_2() {
            public int b(View child) { return 230; }
            public int e(View child) { return -20; }
            public int k() { return 0; }
            public int l() { return 200; }
        };
        RecyclerState s = () -> 100;
        assertEquals(5, ViewUtils.countItemsInRange(s, px, start, end, lm, false));
        assertEquals(200, ViewUtils.countItemsInRange(s, px, start, end, lm, true));
        assertEquals(92, ViewUtils.calculateScrollOffset(s, px, start, end, lm, false, true));
        assertEquals(170, ViewUtils.calculateScrollOffset(s, px, start, end, lm, true, false));
        assertEquals(5000, ViewUtils.calculateScrollExtent(s, px, start, end, lm, true));
        // With no items in the state the extent is 0.
        assertEquals(0, ViewUtils.calculateScrollExtent(() -> 0, px, start, end, lm, true));

        Source source = new Source();
        source.failure = new NullPointerException();
        // A NullPointerException from execute is rethrown as is. Any other runtime exception is
        // rethrown as a NullPointerException whose cause is the original.
        assertSame(source.failure, assertThrows(NullPointerException.class, () -> source.executeSafely(null)));
        source.failure = new IllegalStateException();
        assertSame(source.failure, assertThrows(NullPointerException.class, () -> source.executeSafely(null)).getCause());
    }

    @Test
    public void cacheClearAndBackCancelled() {
        CacheViewModel model = new CacheViewModel();
        // b on an empty store succeeds, while a String placed in h makes it throw
        // ClassCastException, and the check on i shows the failure left i at 1.
        model.b();
        model.store.h[0] = "entry";
        model.store.i = 1;
        assertThrows(ClassCastException.class, model::b);
        assertEquals(1, model.store.i);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FragmentManager fm = new FragmentManager(activity.getFragmentManager());
        OnBackHandler handler = new OnBackHandler(fm);
        // Without a value in h, cancelling back does nothing and counts nothing.
        handler.onBackCancelled();
        assertEquals(0, fm.cancelledBacks);

        androidx.fragment.app.a_2 transition = new androidx.fragment.app.a_2(fm);
        fm.h = transition;
        handler.onBackCancelled();
        // With an a_2 in h, cancelling clears h, leaves i and the transition's r false, and counts
        // exactly one cancelled back.
        assertNull(fm.h);
        assertFalse(fm.i);
        assertFalse(transition.r);
        assertEquals(1, fm.cancelledBacks);
    }
}
