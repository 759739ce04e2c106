/*
 * Wraps single calls to newer framework APIs in static methods, so callers can keep references to
 * those classes behind their own version checks. Each method builds an object, forwards one call,
 * or casts an Object to a newer interface type. None of them checks the API level itself, so
 * callers must do that before calling.
 */
package compat.layout;

import android.content.pm.PackageManager;
import android.graphics.text.LineBreakConfig;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.EditorBoundsInfo;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

/**
 * Static helpers for platform APIs only present on newer Android versions.
 */
public abstract class CompatApi {

  /**
   * Resolution then matches only activities that accept the default category.
   */
  public static PackageManager.ResolveInfoFlags resolveInfoFlags() {
    return PackageManager.ResolveInfoFlags.of(
      PackageManager.MATCH_DEFAULT_ONLY);
  }

  public static LineBreakConfig.Builder newLineBreakConfigBuilder() {
    return new LineBreakConfig.Builder();
  }

  public static BoringLayout.Metrics boringMetrics(CharSequence text,
                         TextPaint paint, TextDirectionHeuristic textDir) {
    // The true argument asks for metrics with fallback line spacing. The null means a new Metrics
    // object is allocated. A null result means the text cannot use a boring layout.
    return BoringLayout.isBoring(text, paint, textDir, true, null);
  }

  public static BoringLayout newBoringLayout(CharSequence text,
           TextPaint paint, int contentWidth, Layout.Alignment alignment,float spacingMult, float spacingAdd,
           BoringLayout.Metrics metrics, boolean includePad, boolean fallbackLineSpacing,
           TextUtils.TruncateAt ellipsize, int ellipsizedWidth) {
    // The framework constructor takes ellipsize and ellipsizedWidth before fallbackLineSpacing, so
    // the arguments are reordered from this method's parameter order.
    return new BoringLayout(text, paint, contentWidth, alignment,
      spacingMult, spacingAdd, metrics, includePad,
      ellipsize, ellipsizedWidth, fallbackLineSpacing);
  }

  public static AccessibilityManager.AccessibilityServicesStateChangeListener toAccessibilityListener(
    Object accessibilityStateChangeListener) {
    // This is an unchecked cast, so a ClassCastException is raised here if the object does not
    // implement the listener interface.
    return (AccessibilityManager.AccessibilityServicesStateChangeListener) accessibilityStateChangeListener;
  }

  public static EditorBoundsInfo.Builder newEditorBoundsInfoBuilder() {
    return new EditorBoundsInfo.Builder();
  }

  public static OnBackInvokedCallback toBackCallback(Object callback) {
    return (OnBackInvokedCallback) callback;
  }

  public static void setLineBreakConfig(StaticLayout.Builder builder, LineBreakConfig lineBreakConfig) {
    builder.setLineBreakConfig(lineBreakConfig);
  }

  public static void registerBackCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, OnBackInvokedCallback callback) {
    // At overlay priority this callback is dispatched ahead of any callbacks registered at default
    // priority.
    onBackInvokedDispatcher.registerOnBackInvokedCallback(
      OnBackInvokedDispatcher.PRIORITY_OVERLAY, callback);
  }
}
