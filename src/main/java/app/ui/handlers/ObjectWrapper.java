/*
 * Wraps one object in a single class that implements many unrelated callback interfaces. A
 * constructor records a kind and stores a payload, and each method casts the payload to the type
 * its role needs. Calling a method on an instance built for a different role therefore throws
 * ClassCastException. The roles include building and reading ContentInfo, forwarding menu
 * presenter, selection and hover callbacks, finding pooled connections through a ConnectPlanner,
 * starting the emoji loader, logging profile-install results, and acting as a view-model factory
 * over initializer entries. getInstance lazily creates one shared instance of kind 0 that has no
 * payload.
 */
package app.ui.handlers;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.emoji2.text.p_2;
import androidx.emoji2.text.w_2;
import androidx.fragment.app.C_2;
import androidx.lifecycle.I_2;
import androidx.lifecycle.K_2;
import androidx.lifecycle.M_2;
import androidx.profileinstaller.ProfileInstallReceiver;

import app.accessibility.NodeInfo;
import app.accessibility.NodeProviderApi26;
import app.accessibility.NodeProviderBase;
import app.compat.ContentInfoHelper;
import app.content.ContentBuilder;
import app.content.ContentInfoAccess;
import app.content.ContentPayload;
import app.edit.EditTextHelper;
import app.emoji.LoaderCallback;
import app.http.connection.ConnectOutcome;
import app.http.connection.ConnectPlan;
import app.http.connection.ConnectPlanner;
import app.http.connection.ConnectionFinder;
import app.http.connection.ConnectionPolicy;
import app.http.connection.ConnectionPoolCore;
import app.http.connection.PooledConnection;
import app.input.InputContentApi25;
import app.input.legacy.InputContentBase;
import app.lifecycle.CreationParams;
import app.lifecycle.InitializerEntry;
import app.menu.CascadingPopup;
import app.menu.HoverRunnable;
import app.menu.MenuItemModel;
import app.menu.MenuModel;
import app.menu.MenuPresenterListener;
import app.menu.MenuSelectionCallback;
import app.menu.PopupMenuInfo;
import app.menu.SubMenuModel;
import app.messaging.MainThreadCallback;
import app.network.ViewUtils;
import app.profile.InstallResultCallback;
import app.scheduling.TaskScheduler;
import app.text.TextViewHelper;
import app.threads.WorkerThreadFactory;
import app.web.PoolListener;
import app.widget.MenuHoverListener;
import app.widget.MenuItemClickHandler;
import app.widget.OverflowMenuPresenter;
import app.widget.ToolbarMenuCallbacks;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public class ObjectWrapper implements ConnectionFinder, ContentBuilder, ContentInfoAccess, M_2, androidx.emoji2.text.j_2, p_2, InstallResultCallback, MenuHoverListener, MenuPresenterListener, MenuSelectionCallback {

    /**
     * The field is volatile so the double-checked locking in getInstance publishes a fully built
     * instance to other threads.
     */
    public static volatile ObjectWrapper sInstance;

    /**
     * Only toString reads the kind, and only kind 9 changes its output; the other methods rely on
     * the payload's type alone.
     */
    public final int kind;
    public Object payload;

    public static ObjectWrapper fallbackInstance;

    public ObjectWrapper(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * The application context is stored instead of the given context, so the wrapper does not hold
     * on to a shorter-lived context.
     */
    public ObjectWrapper(Context context) {
        this.kind = 17;
        this.payload = context.getApplicationContext();
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static ObjectWrapper getInstance() {
        if (sInstance == null) {
            synchronized (ObjectWrapper.class) {
                if (sInstance == null) {
                    sInstance = new ObjectWrapper(0, false);
                }
            }
        }
        return sInstance;
    }

    /**
     * The payload stays null and the boolean is ignored.
     */
    public ObjectWrapper(int kind, boolean unused) {
        this.kind = kind;
    }

    public ObjectWrapper(EditText editText) {
        this.kind = 14;
        this.payload = new EditTextHelper(editText);
    }

    public ObjectWrapper(TextView textView) {
        this.kind = 15;
        this.payload = new TextViewHelper(textView);
    }

    @Override
    public Object a() {
        return this;
    }

    @Override
    public void onCloseMenu(MenuModel menu, boolean allMenusAreClosing) {
        if (menu instanceof SubMenuModel) {
            ((SubMenuModel) menu).parentMenu.getRootMenu().close(false);
        }
        MenuPresenterListener callback = ((OverflowMenuPresenter) this.payload).callback;
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    @Override
    public ContentPayload build() {
        // The payload must be a ContentInfo.Builder (kind 8); the ContentInfo it builds is wrapped
        // as a kind 9 instance.
        return new ContentPayload(new ObjectWrapper(((ContentInfo.Builder) this.payload).build()));
    }

    @Override
    public ClipData getClip() {
        return ((ContentInfo) this.payload).getClip();
    }

    @Override
    public boolean onMenuItemSelected(MenuModel menu, MenuItem menuItem) {
        // Returns true at the first provider whose check succeeds, and false when there is no
        // click handler or no provider claims the item.
        MenuItemClickHandler clickHandler = ((ActionMenuView) this.payload).F;
        if (clickHandler == null) {
            return false;
        }
        for (C_2 provider : (CopyOnWriteArrayList<C_2>) ((ToolbarMenuCallbacks) clickHandler).toolbar.menuHost.providers) {
            if (provider.a.p()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public PooledConnection find() {
        try {
            ConnectPlanner planner = (ConnectPlanner) this.payload;
            IOException firstException = null;
            while (!planner.isCanceled()) {
                try {
                    ConnectPlan plan = planner.plan();
                    if (!plan.isReady()) {
                        ConnectOutcome outcome = plan.connectTcp();
                        // TCP counts as done only when the outcome carries neither a follow-up
                        // plan nor an error.
                        boolean tcpConnected = outcome.nextPlan == null && outcome.throwable == null;
                        if (tcpConnected) {
                            outcome = plan.connectTlsEtc();
                        }
                        ConnectPlan nextPlan = outcome.nextPlan;
                        Throwable failure = outcome.throwable;
                        if (failure != null) {
                            // A failure that is not an IOException skips the inner catch and
                            // leaves through the outer one unchanged.
                            throw failure;
                        }
                        if (nextPlan != null) {
                            // addFirst puts the follow-up plan ahead of the other deferred plans,
                            // so the planner hands it out next.
                            planner.deferredPlans.addFirst(nextPlan);
                            continue;
                        }
                    }
                    return plan.handleSuccess();
                } catch (IOException e) {
                    if (firstException == null) {
                        firstException = e;
                    } else {
                        // Later failures are attached as suppressed exceptions to the first one,
                        // so the single exception thrown keeps every attempt's cause.
                        ViewUtils.addSuppressedCompat(firstException, e);
                    }
                    if (!planner.hasNext(null)) {
                        throw firstException;
                    }
                }
            }
            throw new IOException("Canceled");
        } catch (Throwable th) {
            // sneakyRethrow lets checked exceptions such as IOException pass out unwrapped,
            // although find declares none.
            throw sneakyRethrow(th);
        }
    }

    @Override
    public boolean g(CharSequence text, int start, int end, w_2 metadata) {
        // When the text range equals the payload string, the two low bits of metadata.c are kept,
        // the 4 bit is set and false is returned; for example c=2 becomes 6. Any other range
        // returns true and leaves the metadata unchanged.
        if (TextUtils.equals(text.subSequence(start, end), (String) this.payload)) {
            metadata.c = (metadata.c & 3) | 4;
            return false;
        }
        return true;
    }

    @Override
    public ConnectPlanner getPlanner() {
        return (ConnectPlanner) this.payload;
    }

    @Override
    public void i(LoaderCallback loaderCallback) {
        androidx.emoji2.text.a_2 threadFactory = new androidx.emoji2.text.a_2("EmojiCompatInitializer");
        // No core threads, at most one thread, and an unbounded deque: queued tasks run one at a
        // time, and the thread ends after 15 seconds idle.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque(), threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        threadPoolExecutor.execute(new androidx.emoji2.text.l_2(this, loaderCallback, threadPoolExecutor, 0));
    }

    @Override
    public boolean onOpenSubMenu(MenuModel subMenu) {
        OverflowMenuPresenter presenter = (OverflowMenuPresenter) this.payload;
        // Opening the presenter's own menu returns false without notifying anyone; getClass()
        // forces a null check on the submenu's item.
        if (subMenu == presenter.menu) {
            return false;
        }
        ((SubMenuModel) subMenu).item.getClass();
        MenuPresenterListener callback = presenter.callback;
        if (callback != null) {
            return callback.onOpenSubMenu(subMenu);
        }
        return false;
    }

    @Override
    public int getFlags() {
        return ((ContentInfo) this.payload).getFlags();
    }

    @Override
    public void onItemHoverEnter(MenuModel menu, MenuItemModel item) {
        CascadingPopup popup = (CascadingPopup) this.payload;
        Handler handler = popup.hoverHandler;
        // Passing null removes every pending hover runnable, whichever menu it was posted for.
        handler.removeCallbacksAndMessages(null);
        ArrayList showingMenus = popup.showingMenus;
        int size = showingMenus.size();
        int index = 0;
        // Finds the hovered menu among the showing menus; when it is not showing, the index
        // becomes -1 and nothing is scheduled.
        while (true) {
            if (index >= size) {
                index = -1;
                break;
            }
            if (menu == ((PopupMenuInfo) showingMenus.get(index)).menu) {
                break;
            }
            index++;
        }
        if (index == -1) {
            return;
        }
        index++;
        // The next showing menu after the hovered one, or null when the hovered menu is the last.
        PopupMenuInfo nextInfo = index < showingMenus.size() ? (PopupMenuInfo) showingMenus.get(index) : null;
        // The runnable is posted with the menu as its token 200 ms from now (uptime 10000 runs at
        // 10200), so onItemHoverExit can cancel it for this menu alone.
        handler.postAtTime(new HoverRunnable(this, nextInfo, item, menu), menu, SystemClock.uptimeMillis() + 200L);
    }

    @Override
    public void onDiagnostic() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public void onItemHoverExit(MenuModel menu, MenuItem menuItem) {
        CascadingPopup popup = (CascadingPopup) this.payload;
        // Removes only the runnables posted with this menu as their token, leaving other menus'
        // hover runnables in place.
        popup.hoverHandler.removeCallbacksAndMessages(menu);
    }

    @Override
    public void onMenuModeChange(MenuModel menu) {
        ToolbarMenuCallbacks callbacks = ((ActionMenuView) this.payload).A;
        if (callbacks != null) {
            callbacks.onMenuModeChange(menu);
        }
    }

    @Override
    public ContentInfo getWrapped() {
        return (ContentInfo) this.payload;
    }

    public void popBackStackNow() {
        ((androidx.fragment.app.w_2) this.payload).n.O();
    }

    @Override
    public void onResult(int resultCode, Object obj) {
        // Codes 9, 0 and any code not listed get an empty name.
        String name;
        switch (resultCode) {
            case 1:
                name = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                name = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                name = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                name = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                name = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                name = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                name = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                name = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                name = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                name = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                name = "";
                break;
        }
        // Codes 6, 7 and 8 are logged as errors with obj cast to Throwable, so for those codes obj
        // must be a Throwable or null; all other codes are logged at debug level. Every code is
        // then stored on the receiver.
        if (resultCode != 6 && resultCode != 7 && resultCode != 8) {
            Log.d("ProfileInstaller", name);
        } else {
            Log.e("ProfileInstaller", name, (Throwable) obj);
        }
        ((ProfileInstallReceiver) this.payload).setResultCode(resultCode);
    }

    @Override
    public void setLinkUri(Uri uri) {
        // These builder setters pass the payload as a ContentInfo.Builder, so they work only on a
        // kind 8 instance.
        ContentInfoHelper.setLinkUri((ContentInfo.Builder) this.payload, uri);
    }

    @Override
    public int getSource() {
        return ((ContentInfo) this.payload).getSource();
    }

    @Override
    public void setExtras(Bundle bundle) {
        ContentInfoHelper.setExtras((ContentInfo.Builder) this.payload, bundle);
    }

    @Override
    public K_2 t(Class cls, CreationParams extras) {
        // Every entry is checked, not just the first, and a matching class yields a fresh
        // instance. When no entry's model class equals cls, an IllegalArgumentException naming
        // that class is thrown.
        InitializerEntry[] entries = (InitializerEntry[]) this.payload;
        I_2 viewModel = null;
        for (InitializerEntry entry : entries) {
            if (entry.modelClass.equals(cls)) {
                viewModel = new I_2();
            }
        }
        if (viewModel != null) {
            return viewModel;
        }
        throw new IllegalArgumentException("No initializer set for given class ".concat(cls.getName()));
    }

    @Override
    public String toString() {
        // Only kind 9 prints its wrapped ContentInfo; every other kind uses the default Object
        // form.
        switch (this.kind) {
            case 9:
                return "ContentInfoCompat{" + this.payload + "}";
            default:
                return super.toString();
        }
    }

    @Override
    public void setFlags(int flags) {
        ContentInfoHelper.setFlags((ContentInfo.Builder) this.payload, flags);
    }

    public NodeInfo getItemInfo(int virtualViewId) {
        return null;
    }

    public NodeInfo getFallbackItemInfo(int focus) {
        return null;
    }

    public boolean handleCommand(int virtualViewId, int action, Bundle arguments) {
        return false;
    }

    public ObjectWrapper(InitializerEntry[] entries) {
        this.kind = 16;
        Intrinsics.checkNotNullParameter(entries, "initializers");
        this.payload = entries;
    }

    public ObjectWrapper(ClipData clipData, int flags) {
        this.kind = 8;
        this.payload = ContentInfoHelper.newBuilder(clipData, flags);
    }

    public ObjectWrapper(ContentInfo contentInfo) {
        this.kind = 9;
        contentInfo.getClass();
        this.payload = contentInfo;
    }

    public ObjectWrapper(int first, int second, int third, int fourth, boolean firstFlag, boolean secondFlag, ObjectWrapper connectionPool) {
        this.kind = 3;
        TimeUnit unit = TimeUnit.MINUTES;
        TaskScheduler scheduler = TaskScheduler.SHARED;
        Intrinsics.checkNotNullParameter(unit, "timeUnit");
        Intrinsics.checkNotNullParameter(scheduler, "taskRunner");
        PoolListener listener = new PoolListener(0);
        ConnectionPolicy policy = ConnectionPolicy.DEFAULT;
        // The pool core runs on the shared task scheduler, measures in minutes, uses the default
        // connection policy and gets a new listener.
        this.payload = new ConnectionPoolCore(scheduler, unit, policy, listener);
    }

    public ObjectWrapper(Uri uri, ClipDescription description, Uri uri2) {
        this.kind = 12;
        // API 25 and later get InputContentApi25; older versions get the base implementation.
        if (Build.VERSION.SDK_INT >= 25) {
            this.payload = new InputContentApi25(uri, description, uri2);
        } else {
            this.payload = new InputContentBase(uri, description, uri2);
        }
    }

    public ObjectWrapper(WorkerThreadFactory threadFactory) {
        this.kind = 4;
        // No core threads, no practical limit on threads, and a SynchronousQueue that holds no
        // tasks: each task goes straight to an idle thread or to a new one, and idle threads end
        // after 60 seconds.
        this.payload = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue(), threadFactory);
    }

    public ObjectWrapper(int kind) {
        this.kind = kind;
        // Kind 10 stores a plain Object and kind 11 a node provider chosen by API level; any other
        // kind gets an empty LinkedHashSet.
        switch (kind) {
            case 10:
                this.payload = new Object();
                new Handler(Looper.getMainLooper(), new MainThreadCallback(this));
                return;
            case 11:
                if (Build.VERSION.SDK_INT >= 26) {
                    this.payload = new NodeProviderApi26(this);
                } else {
                    this.payload = new NodeProviderBase(this);
                }
                return;
            default:
                this.payload = new LinkedHashSet();
                return;
        }
    }

    /**
     * The cast to T is erased at run time, so the throwable is thrown as it is while the compiler
     * treats it as unchecked. The RuntimeException return type lets callers write throw
     * sneakyRethrow(th).
     */
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
