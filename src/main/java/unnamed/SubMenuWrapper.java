/*
 * SubMenu that forwards every header and icon call to a MenuDelegate and passes the delegate's
 * item through the base class's MenuItem wrapper. Setters return this wrapper rather than anything
 * from the delegate, so chained calls keep going through the wrapper.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

public final class SubMenuWrapper extends BaseMenuWrapper implements SubMenu {

    // 以下均为 MenuDelegate 代理调用

    public final MenuDelegate delegate;

    public SubMenuWrapper(Context context, MenuDelegate delegate) {
        super(context, delegate);
        // The same delegate is also given to the base class, so both work on one menu.
        this.delegate = delegate;
    }

    @Override
    public final void clearHeader() {
        delegate.clearHeader();
    }

    @Override
    public final MenuItem getItem() {
        // Callers receive what getMenuItemWrapper makes of the delegate's item, not the item
        // itself.
        return getMenuItemWrapper(delegate.getItem());
    }

    @Override
    public final SubMenu setHeaderIcon(int iconRes) {
        delegate.setHeaderIcon(iconRes);
        return this;
    }

    @Override
    public final SubMenu setHeaderIcon(Drawable icon) {
        delegate.setHeaderIcon(icon);
        return this;
    }

    @Override
    public final SubMenu setHeaderTitle(int titleRes) {
        delegate.setHeaderTitle(titleRes);
        return this;
    }

    @Override
    public final SubMenu setHeaderTitle(CharSequence title) {
        delegate.setHeaderTitle(title);
        return this;
    }

    @Override
    public final SubMenu setHeaderView(View view) {
        delegate.setHeaderView(view);
        return this;
    }

    @Override
    public final SubMenu setIcon(int iconRes) {
        delegate.setIcon(iconRes);
        return this;
    }

    @Override
    public final SubMenu setIcon(Drawable icon) {
        delegate.setIcon(icon);
        return this;
    }

}
