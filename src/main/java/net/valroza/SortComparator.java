/*
 * One comparator whose kind field selects both the element type and the ordering rule. Kinds 0 to
 * 7 cover keyed values, hot-city letters, coupon applicability, marker z-index, offline-city
 * abbreviations, an int field of w7, and shift datetimes. Any other kind compares views by their
 * top edge.
 */
package net.valroza;

import android.view.View;

import com.amap.api.col._3sl.w7;
import com.amap.api.maps.model.BaseOverlay;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.offlinemap.City;
import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.telletec.driver.data.CouponBean;
import com.telletec.driver.data.HotCityBean;
import com.telletec.driver.data.Shift;

import helper.ToastHelper;

import java.util.Comparator;

public final class SortComparator implements Comparator {
  public final int kind;

  public SortComparator(int kind) {
    this.kind = kind;
  }

  @Override
  public final int compare(Object a, Object b) {
    switch (kind) {
      case 0:
        return ToastHelper.compareValues(((Keyed) a).key, ((Keyed) b).key);
      case 1:
        return ToastHelper.compareValues(((HotCityBean) a).getLetter(), ((HotCityBean) b).getLetter());
      case 2:
        // Comparing the negated flags reverses the order the plain flags would give.
        return ToastHelper.compareValues(!((CouponBean) a).isCanApply(), !((CouponBean) b).isCanApply());
      case 3: {
        BaseOverlay overlay = (BaseOverlay) a;
        BaseOverlay otherOverlay = (BaseOverlay) b;
        // A pair where either overlay is not a Marker compares equal, so it stays in the order the
        // sort leaves it.
        return (overlay instanceof Marker && otherOverlay instanceof Marker) ?
            Float.compare(((Marker) overlay).getZIndex(), ((Marker) otherOverlay).getZIndex()) : 0;
      }
      case 4: {
        City city = (OfflineMapCity) a;
        City otherCity = (OfflineMapCity) b;
        char[] a2 = city.getJianpin().toCharArray();
        char[] b2 = otherCity.getJianpin().toCharArray();
        // The order is reversed: a smaller character returns 1, so "bj" sorts before "aa". Each
        // abbreviation needs at least two characters.
        if (a2[0] != b2[0]) {
          return a2[0] < b2[0] ? 1 : -1;
        }
        if (a2[1] != b2[1]) {
          return a2[1] < b2[1] ? 1 : -1;
        }
        return 0;
      }
      case 5:
        // Subtracting a from b sorts larger values first; with 5 and 3 the result is 3 - 5 = -2,
        // so 5 comes first.
        int binSearchResult = ((w7) b).c - ((w7) a).c;
        return binSearchResult;
      case 6:
        return ToastHelper.compareValues(((Shift) a).getShiftDatetime(), ((Shift) b).getShiftDatetime());
      case 7:
        return ToastHelper.compareValues(((Shift) a).getShiftDatetime(), ((Shift) b).getShiftDatetime());
    }
    // Every kind outside 0 to 7, including negative ones, sorts views top-down by their top
    // position.
    return ((View) a).getTop() - ((View) b).getTop();
  }
}
