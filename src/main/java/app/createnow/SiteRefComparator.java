/*
 * Orders Site objects by getSiteRef2; compareValues places a null reference before any non-null
 * one.
 */
package app.createnow;

import app.model2.Site;

import java.util.Comparator;

public final class SiteRefComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((Site) obj).getSiteRef2(), ((Site) obj2).getSiteRef2());
    }
}
