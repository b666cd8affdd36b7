/*
 * Hosts the chat screen in an activity. onCreate turns off decor fitting, requires a configured
 * website ID, applies the theme, inflates the layout, installs the insets listener built by
 * ValueFactory on the content frame, and adds the chat fragment on a fresh start. Start and stop
 * are forwarded to LifecycleTracker. Post-resume attaches the activity to ActivityTracker, and
 * destroy notifies Crisp.
 */
package im.crisp.client;

import graphics.EdgeInsets;

import app.account.changeprovider.ValueFactory;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentManager;

import im.crisp.client.internal.fragment.ChatFragment;
import im.crisp.client.internal.lifecycle.LifecycleTracker;
import im.crisp.client.internal.ui.ActivityTracker;
import im.crisp.client.internal.ui.ThemeHelper;

import java.util.WeakHashMap;

import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseActivity;

import window.WindowHelper;
import androidx.fragment.app.FragmentTransaction;

public final class ChatActivity extends BaseActivity {

    private void addChatFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        ChatFragment fragment = new ChatFragment();
        int containerId = R.id.crisp_fragment_chat_placeholder;
        // The fragment is added with no tag into the placeholder container, so it can only be
        // found by container ID.
        fragmentTransaction.add(containerId, fragment, null);
        fragmentTransaction.commit();
    }

    private static WindowInsetsCompat applyInsets(final FrameLayout contentChat, final View view, WindowInsetsCompat windowInsets) {
        final EdgeInsets systemBarsInsets = windowInsets.a.g(519);
        final EdgeInsets imeInsets = windowInsets.a.g(8);
        final boolean isImeVisible = windowInsets.a.q(8);
        final int paddingLeft = systemBarsInsets.left;
        final int paddingTop = 0;
        final int paddingRight = systemBarsInsets.right;
        // Top padding stays 0. The bottom uses the mask-8 inset while that inset is reported
        // visible, for example 840 instead of a bar bottom of 48.
        final int paddingBottom = isImeVisible ? imeInsets.bottom : systemBarsInsets.bottom;
        contentChat.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        // The insets are returned as given rather than consumed, so they still pass on to the
        // frame's children.
        return windowInsets;
    }
    /**
     * Public static entry point that delegates directly to applyInsets.
     */
    static public WindowInsetsCompat handleInsets(final FrameLayout contentChat, final View view, WindowInsetsCompat windowInsets) {
        return applyInsets(contentChat, view, windowInsets);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate and setContentView, so the window lets content extend
        // under the system bars and padding comes from the insets listener instead.
        WindowHelper.setDecorFitsSystemWindows(getWindow(), false);
        super.onCreate(savedInstanceState);
        // The check comes after super.onCreate and fails hard with an AssertionError if configure
        // has not supplied a website ID.
        if (Crisp.getWebsiteId() == null) {
            throw new AssertionError("Crisp ChatBox SDK has not been configured yet. Please make sure to call Crisp.configure(String websiteID) first!");
        }
        setTheme(ThemeHelper.getThemeResId());
        setContentView(R.layout.crisp_activity_chat);

        FrameLayout contentChat = findViewById(R.id.crisp_content_chat);
        ValueFactory insetsListener = new ValueFactory(contentChat, 27);
        ViewCompat.setOnApplyWindowInsetsListener(contentChat, insetsListener);

        // On recreation the FragmentManager restores the existing fragment, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            addChatFragment();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LifecycleTracker.start(getApplicationContext());
    }

    @Override
    public void onStop() {
        // Stop is reported before super.onStop, mirroring start being reported after
        // super.onStart.
        LifecycleTracker.stop(getApplicationContext());
        super.onStop();
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        ActivityTracker.getInstance().attach(this);
    }

    @Override
    public void onDestroy() {
        Crisp.onChatDestroyed();
        super.onDestroy();
    }
}
