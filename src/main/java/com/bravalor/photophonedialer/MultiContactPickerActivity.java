/*
 * Builds the contact screen from a ContactPickerConfig passed in the intent: the config sets the
 * theme, scrollbar colours, title, control panel and exit animations, and contacts load through an
 * Rx chain into a fast-scroll list. Search text is stored in the adapter's mFilterText before each
 * filter run, because binding reads it to bold the match. The tapped row's position is kept in the
 * static index between starting the cropper and onActivityResult. A native banner ad and a banner
 * ad are also loaded in onCreate, and the Rx subscriptions in disposables are cleared in
 * onDestroy.
 */
package com.bravalor.photophonedialer;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdErrorToastListener;
import app.dialer.core.Contact;
import app.ads.ContactLoadObserver;
import app.dialer.core.ContactLoader;
import app.dialer.core.ContactNextListener;
import app.ads.ContactPickerConfig;
import app.dialer.core.ContactSubscribeListener;
import app.ads.NativeBannerAdListener;
import com.bumptech.glide.Glide;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeBannerAd;
import com.l4digital.fastscroll.FastScrollRecyclerView;
import com.l4digital.fastscroll.FastScroller;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Contact list screen. Tapping a row opens the image cropper, and a successful crop becomes that
 * row's contact photo. The search callbacks onQueryTextChange and onQueryTextSubmit both drive the
 * adapter's filter.
 */
public class MultiContactPickerActivity extends AppCompatActivity
        implements MaterialSearchView.OnQueryTextListener {


    public AdView bannerAdView;
    public NativeBannerAd nativeAd;

    public FastScrollRecyclerView mRecyclerView;
    public ContactAdapter mContactAdapter;
    /**
     * This same list object becomes both the adapter's shown list and its full list, so anything
     * added to it appears in both.
     */
    public List<Contact> contacts = new ArrayList<>();
    public Toolbar mToolbar;
    public MaterialSearchView mSearchView;
    public LinearLayout mControlPanel;
    public ProgressBar mProgressBar;
    public TextView mTvNoContacts;
    public CompositeDisposable disposables;
    public MenuItem mSearchItem;
    public ContactPickerConfig pickerConfig;
    /**
     * Exit animation resource ids from the config, used only by applyTransition and only when both
     * are non-null.
     */
    public Integer mActivityPopEnter;
    public Integer mActivityPopExit;
    public LinearLayout nativeAdContainer;
    /**
     * Adapter position of the last tapped row, read by onActivityResult when the cropper returns;
     * being static, it is shared by every instance of this activity.
     */
    public static int index;

    /**
     * The text goes into the adapter before filtering because onBindViewHolder reads mFilterText
     * to bold matches; a new ContactFilter is made on each keystroke, and an empty string restores
     * the full list.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        if (mContactAdapter != null) {
            mContactAdapter.mFilterText = newText;
            new ContactFilter(mContactAdapter).filter(mContactAdapter.mFilterText);
        }
        return false;
    }

    /**
     * Submitting runs the same filter as typing, so it repeats the result already shown for that
     * text.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        if (mContactAdapter != null) {
            mContactAdapter.mFilterText = query;
            new ContactFilter(mContactAdapter).filter(mContactAdapter.mFilterText);
        }
        return false;
    }

    /**
     * Keeps two lists: mContactListFull is the unfiltered source and contacts is what the rows
     * show, which ContactFilter replaces on each search. It also supplies the fast-scroll bubble
     * letter through getSectionText.
     */
    public static class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
            implements FastScroller.SectionIndexer, Filterable {

        public interface ContactClickListener {
        }

        /**
         * Current search text; null or empty means no name is highlighted.
         */
        public String mFilterText;

        public List<Contact> contacts;
        public List<Contact> mContactListFull;
        public Activity activity;

        /**
         * Both lists start as the same list object, so until a filter runs, contacts and
         * mContactListFull are one list.
         */
        public ContactAdapter(List<Contact> contacts, ContactClickListener contactClickListener, Activity activity) {
            this.contacts = contacts;
            this.mContactListFull = contacts;
            this.activity = activity;
        }

        @Override
        public Filter getFilter() {
            return new ContactFilter(this);
        }


        @Override
        public int getItemCount() {
            return contacts != null ? contacts.size() : 0;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_contact_pick_item, parent, false);
            return new ContactViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            // Copied to a final local so the click listener below can capture the bound position.
            final int position = i;

            if (viewHolder instanceof ContactViewHolder) {

                ContactViewHolder holder = (ContactViewHolder) viewHolder;

                Contact contact = contacts.get(i);


                holder.nameView.setText(contact.displayName);
                // The round letter shows the first character of the name, so displayName must be
                // non-empty.
                holder.letterView.setTitleText(String.valueOf(contact.displayName.charAt(0)));
                holder.letterView.setBackgroundColor(contact.color);


                // The second line shows the first phone number, else the first email, with all
                // whitespace removed; it is hidden when it equals the name without whitespace. For
                // example, a contact named "555 1234" with number "5551234" shows only the name,
                // while number "555 123 4567" under name "Bob" shows as "5551234567".
                if (contact.phones.size() > 0) {
                    String s = contact.phones.get(0).number.replaceAll("\\s+", "");
                    if (s.equals(contact.displayName.replaceAll("\\s+", ""))) {
                        holder.numberView.setVisibility(View.GONE);
                    } else {
                        holder.numberView.setVisibility(View.VISIBLE);

                        holder.numberView.setText(s);
                    }
                } else if (contact.emails.size() > 0) {

                    String s = contact.emails.get(0).replaceAll("\\s+", "");
                    if (s.equals(contact.displayName.replaceAll("\\s+", ""))) {
                        holder.numberView.setVisibility(View.GONE);
                    } else {
                        holder.numberView.setVisibility(View.VISIBLE);

                        holder.numberView.setText(s);
                    }
                } else {
                    holder.numberView.setVisibility(View.GONE);
                }

                // Highlighting is case-insensitive: for filter "an" and name "Joanna", indexOf
                // gives startPos 2 and endPos 4, so "an" is set bold and black.
                final TextView tvName = holder.nameView;
                String s = mFilterText;
                String textToHighlight = tvName.getText().toString();

                if (s != null && !s.isEmpty()) {
                    int startPos = textToHighlight.toLowerCase().indexOf(s.toLowerCase());
                    int endPos = startPos + s.length();

                    if (startPos != -1) {
                        Spannable spanText = new SpannableString(textToHighlight);
                        ColorStateList csl = new ColorStateList(new int[][]
                                {new int[]{}}, new int[]{Color.BLACK});
                        TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, csl, null);
                        spanText.setSpan(highlightSpan, startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvName.setText(spanText);
                    } else {
                        tvName.setText(textToHighlight);
                    }
                } else {
                    tvName.setText(textToHighlight);
                }

                // The photo check below sets selectedView's visibility again, so it decides the
                // final state.
                if (contact.selected) {
                    holder.selectedView.setVisibility(View.VISIBLE);
                } else {
                    holder.selectedView.setVisibility(View.INVISIBLE);
                }
                Uri uri_str= contact.photoUri;
                Log.e("uri_str:::",""+uri_str);
                // With a photo Uri the letter is hidden and Glide loads the photo into
                // selectedView; without one the letter shows and selectedView is gone.
                if (uri_str != null) {
                    holder.letterView.setVisibility(View.GONE);
                    holder.selectedView.setVisibility(View.VISIBLE);
                    Glide.with(activity).load(uri_str).into(holder.selectedView);

                } else {
                    holder.letterView.setVisibility(View.VISIBLE);
                    holder.selectedView.setVisibility(View.GONE);

                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Only the position is stored here; onActivityResult later uses it as an
                        // index into the adapter's current contacts list.
                        index=position;
                        // open the cropper with guidelines always shown
                        CropImage.activity(null).setGuidelines(CropImageView.Guidelines.ON).start(activity);

                    }
                });
            }
        }



        /**
         * Returns the first character of the name for the fast-scroll bubble; a bad position, a
         * null entry or an empty name (StringIndexOutOfBoundsException is an
         * IndexOutOfBoundsException) is logged and yields "".
         */
        public String getSectionText(int position) {
            try {
                return String.valueOf(contacts.get(position).displayName.charAt(0));
            } catch (NullPointerException | IndexOutOfBoundsException e) {
                e.printStackTrace();
                return "";
            }
        }

        /**
         * The query must already be lowercase. Each call scans the full list rather than the
         * current one, so every keystroke filters from scratch and keeps list order: full list
         * Anna, Bob, Dana with "an" gives Anna and Dana.
         */
        public final List<Contact> filterContacts(String toLowerCase) {
            List<Contact> filteredList = new ArrayList<>();
            for (Contact row : mContactListFull) {
                if (row.displayName.toLowerCase().contains(toLowerCase)) {
                    filteredList.add(row);
                }
            }

            return filteredList;
        }
        /**
         * Looks up the four row views once per inflated row; selectedView serves both as the
         * selection mark and as the contact photo.
         */
        public class ContactViewHolder extends RecyclerView.ViewHolder {
            public final View itemView;
            public RoundLetterView letterView;
            public TextView nameView;
            public TextView numberView;
            public ImageView selectedView;

            public ContactViewHolder(View itemView2) {
                super(itemView2);
                itemView = itemView2;

                letterView = itemView2.findViewById(R.id.vRoundLetterView);
                nameView = itemView2.findViewById(R.id.tvContactName);
                numberView = itemView2.findViewById(R.id.tvNumber);
                selectedView = itemView2.findViewById(R.id.ivSelectedState);
            }
        }
    }










    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent == null) {
            return;
        }


        // The config must be present under "builder"; every step below reads it, starting with
        // setTheme.
        pickerConfig = (ContactPickerConfig) intent.getSerializableExtra("builder");

                disposables = new CompositeDisposable();

        // The theme is set before setContentView so it applies to the inflated layout.
        setTheme(pickerConfig.theme);
        setContentView(R.layout.activity_multi_contact_picker);

        nativeAd = new NativeBannerAd(MultiContactPickerActivity.this, getString(R.string.native_banner_id));
        nativeAdContainer=findViewById(R.id.native_banner_ad_contaner_contact);



        nativeAd.setAdListener(new NativeBannerAdListener(MultiContactPickerActivity.this));
        nativeAd.loadAd();




        mToolbar = findViewById(R.id.toolbar);
        mSearchView = findViewById(R.id.search_view);
        mControlPanel = findViewById(R.id.controlPanel);
        mProgressBar = findViewById(R.id.progressBar);
        mTvNoContacts = findViewById(R.id.tvNoContacts);
        mRecyclerView = findViewById(R.id.recyclerView);

        setSupportActionBar(mToolbar);

        mSearchView.setOnQueryTextListener(this);

        mActivityPopEnter = pickerConfig.closeEnterAnim;
        mActivityPopExit = pickerConfig.closeExitAnim;

        // A colour of 0 means not configured, and the scroller keeps its own default colour.
        int bubbleColor = pickerConfig.bubbleColor;
        if (bubbleColor != 0) {
            mRecyclerView.setBubbleColor(bubbleColor);
        }

        int handleColor = pickerConfig.handleColor;
        if (handleColor != 0) {
            mRecyclerView.setHandleColor(handleColor);
        }

        int bubbleTextColor = pickerConfig.bubbleTextColor;
        if (bubbleTextColor != 0) {
            mRecyclerView.setBubbleTextColor(bubbleTextColor);
        }

        int trackColor = pickerConfig.trackColor;
        if (trackColor != 0) {
            mRecyclerView.setTrackColor(trackColor);
        }

        mRecyclerView.setHideScrollbar(pickerConfig.hideScrollbar);
        mRecyclerView.setTrackVisible(pickerConfig.trackVisible);

        // Choice mode 1 hides the control panel; any other mode shows it.
        if (pickerConfig.choiceMode == 1) {
            mControlPanel.setVisibility(View.GONE);
        } else {
            mControlPanel.setVisibility(View.VISIBLE);
        }

        // A preselected contact list is only accepted when the choice mode is not 1; otherwise
        // startup stops with an exception.
        if (pickerConfig.choiceMode == 1 && pickerConfig.selectedIds.size() > 0) {
            throw new RuntimeException("You must be using " +
                    "MultiContactPicker.CHOICE_MODE_MULTIPLE " +
                    "in order to use setSelectedContacts()");
        }

        
        if (pickerConfig.title != null) {
            setTitle(pickerConfig.title);
        }

        
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }


        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // The adapter wraps the activity's contacts list before loading starts and is attached to
        // the RecyclerView right after the subscription is made.
        mContactAdapter = new ContactAdapter(
                contacts, new ContactAdapter.ContactClickListener() {
        }, MultiContactPickerActivity.this);

        // The progress bar is shown before the load subscription is made.
        mProgressBar.setVisibility(View.VISIBLE);

        // load contacts on the io scheduler, deliver on the main thread
        ContactLoader.load(pickerConfig.contactType, this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new ContactSubscribeListener(this))
                .filter(new ContactNextListener(this))
                .subscribe(new ContactLoadObserver(this));

        mRecyclerView.setAdapter(mContactAdapter);



        // The banner is added to banner_container_contact before loadAd, and AdErrorToastListener
        // receives this activity.
        bannerAdView = new AdView(MultiContactPickerActivity.this, getString(R.string.banner_id), AdSize.BANNER_HEIGHT_50);


        bannerAdView.setAdListener(new AdErrorToastListener(this));

        LinearLayout add1=findViewById(R.id.banner_container_contact);
        add1.addView(bannerAdView);

        bannerAdView.loadAd();

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Runs after onCreate, so pickerConfig is already set when the icon tint is read.
        getMenuInflater().inflate(R.menu.mcp_menu_main, menu);

        mSearchItem = menu.findItem(R.id.mcp_action_search);


        // The tint applies only when the config gives a colour; mutate() gives this icon its own
        // drawable state, so the tint does not spread to other users of the same drawable.
        Integer iconTintInteger = pickerConfig.searchIconColor;
        if (iconTintInteger != null) {
            Drawable drawable = mSearchItem.getIcon();
            if (drawable != null) {
                drawable = DrawableCompat.wrap(drawable);
                DrawableCompat.setTint(drawable.mutate(), iconTintInteger);
                mSearchItem.setIcon(drawable);
            }
        }


        // Links the search view to the menu item so tapping the icon opens the search.
        mSearchView.setMenuItem(mSearchItem);

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("requestcode::",""+requestCode);
        Log.e("resultcode::",""+resultCode);
        // Only results from the cropper are handled; other request codes, and a cancelled crop,
        // change nothing.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {

            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {


                // The photo is written to the tapped Contact object, using the static index into
                // the adapter's list, which is the filtered one while a search is open.
                mContactAdapter.contacts.get(index).photoUri = result.getUri();
                // A full redraw rebinds the changed row, so Glide loads the new photo and the
                // letter is hidden.
                mContactAdapter.notifyDataSetChanged();
                Log.e("crop image::",""+result.getUri());
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();
            }


        }
    }


    /**
     * Called right after finish or super.onBackPressed so that it sets the closing animation;
     * nothing changes unless both ids are set.
     */
    public final void applyTransition() {
        if (mActivityPopEnter != null && mActivityPopExit != null) {
            overridePendingTransition(mActivityPopEnter, mActivityPopExit);
        }
    }

    @Override
    public void onBackPressed() {
        // A first back press only closes an open search; the next one leaves the screen.
        if (mSearchView.isSearchOpen()) {
            mSearchView.closeSearch();
        } else {
            super.onBackPressed();
            applyTransition();
        }
    }

    @Override
    public void onDestroy() {
        // Disposes any subscriptions added to disposables while this activity was alive.
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        // The Up arrow ends the picker with RESULT_CANCELED; super still runs for every item.
        if (itemId == android.R.id.home) {
            setResult(RESULT_CANCELED);
            finish();
            applyTransition();
        }

        return super.onOptionsItemSelected(item);
    }
}
