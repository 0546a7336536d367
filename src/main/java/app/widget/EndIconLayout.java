/*
 * Builds a horizontal row, laid out with FrameLayout params inside a TextInputLayout, that holds a
 * checkable icon button followed by a prefix text view, both set up from the ThemeAttributes in
 * the constructor. The row is visible only while at least one child is visible, and every
 * visibility update ends by calling q() on inputLayout. The prefix padding follows inputLayout.d
 * after each measure pass and each icon toggle. getTotalWidth adds up the start-side space the
 * icon and the prefix take.
 */
package app.widget;

import compat.MarginUtils;
import compat.ThemeAttributes;
import compat.ViewPadding;
import compat.ViewStates;
import compat.ViewUtils;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.R;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

import text.StyledTextView;

import java.util.WeakHashMap;

public final class EndIconLayout extends LinearLayout {
    public ColorStateList iconTint;
    public PorterDuff.Mode iconTintMode;
    public final CheckableImageButton endIconView;
    public final StyledTextView prefixView;
    /**
     * Null whenever the configured text is empty, which updateVisibility reads as having no
     * prefix.
     */
    public CharSequence prefixText;
    /**
     * Starts at 0, so the constructor changes the icon's minimum width and height only when the
     * resolved size is not 0.
     */
    public int iconSize;
    public ImageView.ScaleType iconScaleType;
    public View.OnLongClickListener endIconLongClickListener;
    /**
     * When true, updateVisibility hides the prefix even if prefixText is set.
     */
    public boolean suppressed;
    public final TextInputLayout inputLayout;

    public EndIconLayout(TextInputLayout inputLayout, ThemeAttributes attrs) {
        super(inputLayout.getContext());
        this.inputLayout = inputLayout;
        // Starts GONE, and updateVisibility at the end of the constructor decides the real state
        // once both children are configured.
        setVisibility(8);
        setOrientation(0);
        setLayoutParams(new FrameLayout.LayoutParams(-2, -1, 8388611));
        endIconView = (CheckableImageButton) LayoutInflater.from(getContext()).inflate(2131427373, this, false);
        prefixView = new StyledTextView(getContext(), null);
        // In right-to-left layouts the icon's start margin is set to 0.
        if (resource.ResourceHelper.isRtl(getContext())) {
            MarginUtils.setMarginStart((ViewGroup.MarginLayoutParams) endIconView.getLayoutParams(), 0);
        }
        // Clears the icon's click and long-click listeners by passing the previous long-click
        // listener and then null to IconUtils.setIconListener; setEndIconDrawable runs the same
        // sequence when the drawable is removed.
        View.OnLongClickListener longClickListener = endIconLongClickListener;
        endIconView.setOnClickListener(null);
        icon.IconUtils.setIconListener(endIconView, longClickListener);
        endIconLongClickListener = null;
        endIconView.setOnLongClickListener(null);
        icon.IconUtils.setIconListener(endIconView, null);
        // Tint and tint mode are read before setEndIconDrawable runs, so its tint step already
        // uses them.
        if (((TypedArray) attrs.array).hasValue(69)) {
            iconTint = resource.ResourceHelper.getColorStateList(getContext(), attrs, 69);
        }
        if (((TypedArray) attrs.array).hasValue(70)) {
            iconTintMode = tint.TintModes.parse(((TypedArray) attrs.array).getInt(70, -1), null);
        }
        if (((TypedArray) attrs.array).hasValue(66)) {
            setEndIconDrawable(attrs.getDrawable(66));
            if (((TypedArray) attrs.array).hasValue(65)) {
                CharSequence text = ((TypedArray) attrs.array).getText(65);
                // This is a reference comparison, so the description is set unless it is the very
                // same object.
                if (endIconView.getContentDescription() != text) {
                    endIconView.setContentDescription(text);
                }
            }
            // Only when a drawable attribute is present; the icon stays checkable unless the
            // attribute turns it off.
            endIconView.setCheckable(((TypedArray) attrs.array).getBoolean(64, true));
        }
        // Falls back to a dimension resource when the attribute is absent, and a negative value
        // throws IllegalArgumentException before anything is applied.
        int dimensionPixelSize = ((TypedArray) attrs.array).getDimensionPixelSize(67, getResources().getDimensionPixelSize(2131100347));
        if (dimensionPixelSize < 0) {
            throw new IllegalArgumentException("startIconSize cannot be less than 0");
        }
        // For example, a resolved size of 0 equals the initial iconSize of 0, so the minimum sizes
        // are left as they were.
        if (dimensionPixelSize != iconSize) {
            iconSize = dimensionPixelSize;
            endIconView.setMinimumWidth(dimensionPixelSize);
            endIconView.setMinimumHeight(dimensionPixelSize);
        }
        if (((TypedArray) attrs.array).hasValue(68)) {
            iconScaleType = icon.IconUtils.toScaleType(((TypedArray) attrs.array).getInt(68, -1));
            endIconView.setScaleType(iconScaleType);
        }
        prefixView.setVisibility(8);
        prefixView.setId(R.id.textinput_prefix_text);
        prefixView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        WeakHashMap viewStates = ViewStates.tags;
        ViewUtils.setImportantForAccessibility(prefixView, 1);
        prefixView.setTextAppearance(((TypedArray) attrs.array).getResourceId(60, 0));
        if (((TypedArray) attrs.array).hasValue(61)) {
            prefixView.setTextColor(attrs.getColorStateList(61));
        }
        CharSequence text2 = ((TypedArray) attrs.array).getText(59);
        // An empty or missing text becomes null, so "" hides the prefix, though prefixView still
        // receives the raw text.
        prefixText = TextUtils.isEmpty(text2) ? null : text2;
        prefixView.setText(text2);
        updateVisibility();
        // The icon is added first and the prefix second, so in the horizontal row the prefix
        // follows the icon.
        addView(endIconView);
        addView(prefixView);
    }

    /**
     * Adds the row's start padding, the icon's measured width and start margin when the icon is
     * VISIBLE, and the prefix's start padding. With padding 0, an icon 48 wide with margin 4 and
     * prefix padding 0 the result is 52, while a hidden icon leaves just the two paddings. The
     * result depends on a finished measure pass.
     */
    public final int getTotalWidth() {
        int measuredWidth;
        int marginStart;
        if (endIconView.getVisibility() == 0) {
            measuredWidth = endIconView.getMeasuredWidth();
            marginStart = MarginUtils.getMarginStart((ViewGroup.MarginLayoutParams) endIconView.getLayoutParams());
        } else {
            measuredWidth = 0;
            marginStart = 0;
        }
        WeakHashMap viewStates = ViewStates.tags;
        int paddingStart = ViewPadding.getPaddingStart(this);
        return paddingStart + measuredWidth + marginStart + ViewPadding.getPaddingStart(prefixView);
    }

    /**
     * A non-null drawable is tinted, shown and then given its tint state. Null hides the icon and
     * also drops its listeners and content description, so a later drawable starts without them.
     */
    public final void setEndIconDrawable(Drawable drawable) {
        endIconView.setImageDrawable(drawable);
        if (drawable != null) {
            icon.IconUtils.applyIconTint(inputLayout, endIconView, iconTint, iconTintMode);
            setEndIconVisible(true);
            icon.IconUtils.applyIconTintState(inputLayout, endIconView, iconTint);
            return;
        }
        setEndIconVisible(false);
        View.OnLongClickListener longClickListener = endIconLongClickListener;
        endIconView.setOnClickListener(null);
        icon.IconUtils.setIconListener(endIconView, longClickListener);
        endIconLongClickListener = null;
        endIconView.setOnLongClickListener(null);
        icon.IconUtils.setIconListener(endIconView, null);
        if (endIconView.getContentDescription() != null) {
            endIconView.setContentDescription(null);
        }
    }

    public final void setEndIconVisible(boolean z) {
        // Does nothing when the icon already has the requested state, so padding and visibility
        // are recomputed only on a real change.
        if ((endIconView.getVisibility() == 0) != z) {
            endIconView.setVisibility(z ? View.VISIBLE : View.GONE);
            updatePrefixPadding();
            updateVisibility();
        }
    }

    @Override
    public final void onMeasure(int i, int i2) {
        // Re-syncs the prefix padding after every measure pass, in addition to the sync done when
        // the icon is toggled.
        super.onMeasure(i, i2);
        updatePrefixPadding();
    }

    public final void updatePrefixPadding() {
        // Without inputLayout.d there is nothing to copy, so the prefix padding is left as it is.
        if (inputLayout.d == null) {
            return;
        }
        int paddingStart;
        // With the icon visible the prefix needs no start padding of its own; otherwise it reuses
        // inputLayout.d's start padding.
        if (endIconView.getVisibility() == 0) {
            paddingStart = 0;
        } else {
            WeakHashMap viewStates = ViewStates.tags;
            paddingStart = ViewPadding.getPaddingStart(inputLayout.d);
        }
        StyledTextView prefixTextView = prefixView;
        // Top and bottom padding come from d's compound padding, and the end padding is a fixed
        // dimension resource.
        int compoundPaddingTop = inputLayout.d.getCompoundPaddingTop();
        int dimensionPixelSize = getContext().getResources().getDimensionPixelSize(2131100216);
        int compoundPaddingBottom = inputLayout.d.getCompoundPaddingBottom();
        WeakHashMap viewStates2 = ViewStates.tags;
        ViewPadding.setPaddingRelative(prefixTextView, paddingStart, compoundPaddingTop, dimensionPixelSize, compoundPaddingBottom);
    }

    public final void updateVisibility() {
        // If prefixText is "Rp" and suppressed is false, the prefix is VISIBLE and so is the row
        // even with the icon GONE; with suppressed true and the icon GONE, both become GONE.
        int i2 = (prefixText == null || suppressed) ? View.GONE : View.VISIBLE;
        setVisibility((endIconView.getVisibility() == 0 || i2 == 0) ? View.VISIBLE : View.GONE);
        StyledTextView prefixTextView = prefixView;
        prefixTextView.setVisibility(i2);
        inputLayout.q();
    }
}
