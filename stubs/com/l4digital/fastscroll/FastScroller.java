// Small working stand-in for the fast-scroll library, which no registry here serves.
package com.l4digital.fastscroll;

public final class FastScroller {

    private FastScroller() {
    }

    /** Gives the bubble's text for an adapter position. */
    public interface SectionIndexer {
        String getSectionText(int position);
    }
}
