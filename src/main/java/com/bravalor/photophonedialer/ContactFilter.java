/*
 * Narrows the picker adapter's rows to contacts whose name contains the search text:
 * performFiltering builds the list on the filter's worker thread, then publishResults swaps it
 * into the adapter's shown list on the main thread and redraws.
 */
package com.bravalor.photophonedialer;

import android.widget.Filter;

import app.dialer.core.Contact;

import java.util.List;

public class ContactFilter extends Filter {

    public final MultiContactPickerActivity.ContactAdapter adapter;

    public ContactFilter(MultiContactPickerActivity.ContactAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        List<Contact> filteredList;

        // An empty query brings back the full list and clears mFilterText, so rows stop bolding
        // any part of the name.
        if (constraint.length() == 0) {
            filteredList = adapter.mContactListFull;
            adapter.mFilterText = null;
        } else {
            filteredList = adapter.filterContacts(constraint.toString().toLowerCase());
        }
        FilterResults filterResults = new FilterResults();
        filterResults.values = filteredList;
        return filterResults;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        adapter.contacts = (List<Contact>) results.values;
        adapter.notifyDataSetChanged();
    }
}
