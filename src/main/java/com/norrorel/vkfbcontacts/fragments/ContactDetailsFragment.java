/*
 * Shows one contact's avatar, name, birthday, phone, email and social username, and turns taps on
 * those rows into activities such as calling, mailing or opening a calendar. The contact arrives
 * as a bundled Optional in the fragment arguments. It is kept across recreation as state together
 * with the parsed birth date, and is drawn once views exist. Taps resolve to an Observable of an
 * optional Intent, and the phone row waits on the call permission request first.
 */
package com.norrorel.vkfbcontacts.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.norrorel.vkfbcontacts.R;
import com.norrorel.vkfbcontacts.components.permissions.PermissionManager;
import com.norrorel.vkfbcontacts.di.DIHelper;
import com.norrorel.vkfbcontacts.model.contact.ContactDetails;
import com.norrorel.vkfbcontacts.serialization.bundler.ContactDetailsOptionalBundler;
import com.norrorel.vkfbcontacts.serialization.bundler.DateOptionalBundler;
import com.norrorel.vkfbcontacts.util.DateUtils;
import com.norrorel.vkfbcontacts.util.IntentUtils;
import com.norrorel.vkfbcontacts.util.SocialUtils;
import com.norrorel.vkfbcontacts.views.AvatarView;
import com.norrorel.vkfbcontacts.views.ContactDataView;
import com.annimon.stream.Optional;
import com.squareup.picasso.Picasso;
import com.tbruyelle.rxpermissions.Permission;

import icepick.State;

import java.text.DateFormat;
import java.util.Date;

import rx.Observable;

import timber.log.Timber;

import static android.Manifest.permission.CALL_PHONE;
import static com.annimon.stream.Optional.empty;
import static com.annimon.stream.Optional.of;
import static com.annimon.stream.Optional.ofNullable;
import static rx.Observable.just;

public class ContactDetailsFragment extends BaseFragment {

    @BindString(R.string.send_mail_action)
    String sendActionText;

    /**
     * Empty until set from arguments or restored state; configureViews fills the views only when a
     * contact is present.
     */
    @State(ContactDetailsOptionalBundler.class)
    Optional<ContactDetails> contactDetails = empty();
    /**
     * Derived from the contact's birthday text in setData and kept as state, so the calendar
     * action still works after recreation without parsing again.
     */
    @State(DateOptionalBundler.class)
    Optional<Date> birthDate = empty();

    @BindView(R.id.header)
    FrameLayout header;

    @BindView(R.id.contact_image)
    AvatarView avatarView;

    @BindView(R.id.name_text_view)
    TextView nameTextView;

    @BindView(R.id.birthday_data_view)
    ContactDataView birthdayDataView;
    @BindView(R.id.phone_data_view)
    ContactDataView phoneDataView;
    @BindView(R.id.email_data_view)
    ContactDataView emailDataView;
    @BindView(R.id.social_data_view)
    ContactDataView socialDataView;

    private static final String CONTACT_KEY = "contactPreview";
    private static final ContactDetailsOptionalBundler argsBundler = new ContactDetailsOptionalBundler();

    /**
     * Created in configureComponents; a phone tap maps each emission of this Observable to a call
     * intent.
     */
    private Observable<Permission> callPermission;


    public static ContactDetailsFragment withContact(ContactDetails contact) {
        Bundle args = new Bundle();
        // A null contact is stored as an empty Optional, so the fragment then shows nothing.
        argsBundler.put(CONTACT_KEY, ofNullable(contact), args);
        ContactDetailsFragment fragment = new ContactDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contact_details;
    }

    @Override
    protected int getTitleId() {
        return R.string.screen_contact_details_name;
    }

    @Override
    protected void configureComponents(Bundle savedState) {
        DIHelper.getAppComponent(getActivity()).inject(this);
        callPermission = PermissionManager.request(CALL_PHONE, getContext());
    }

    @Override
    protected void configureViews(View v, Bundle savedState) {
        contactDetails.ifPresent(contact -> setData(contact));
    }

    @Override
    protected void processArgs(Bundle arguments) {
        super.processArgs(arguments);
        // Overwrites the field with whatever the arguments hold, including an empty Optional when
        // no contact was bundled.
        contactDetails = argsBundler.get(CONTACT_KEY, arguments);
    }

    void setData(ContactDetails contact) {
        // Stores the contact and the parsed birth date before drawing, so later taps and state
        // saving use the same values the views show.
        contactDetails = of(contact);
        birthDate = parseBirthday(contact);
        initAvatar(contact);
        initDetailViews(contact);
    }

    private void initAvatar(ContactDetails contact) {
        avatarView.setBackgroundColor(contact.getColor());
        avatarView.setName(contact.getName());
        // Loads a remote image only when the contact has one; otherwise the avatar keeps its
        // colour and name.
        contact.getImageUri().ifPresent(uri -> Picasso.with(getContext())
                .load(uri)
                .into(avatarView));
    }

    private void initDetailViews(ContactDetails contact) {
        nameTextView.setText(contact.getName());
        // A missing or unparseable birthday leaves an empty Optional, which is passed to the view
        // as it is.
        birthdayDataView.setText(birthDate.map(birthDate -> DateUtils.getBirthdayStringFromDate(birthDate)));
        phoneDataView.setText(contact.getPhone());
        emailDataView.setText(contact.getEmail());
        socialDataView.setText(of(contact.getUsername()));
    }

    @OnClick({R.id.phone_data_view, R.id.email_data_view, R.id.social_data_view, R.id.birthday_data_view})
    void onDataClick(View v) {
        int id = v.getId();
        // Errors are only logged; an empty Optional means the tapped row has no usable data, and
        // nothing starts.
        getIntent(id)
                .subscribe(intentOpt -> intentOpt.ifPresent(intent -> startActivity(intent)),
                        t -> Timber.e("Error getting intent for view with id " + id));
    }

    private Observable<Optional<Intent>> getIntent(int viewId) {
        switch (viewId) {
            case R.id.phone_data_view:
                // Each permission emission becomes a call intent if the contact has a phone; with
                // no contact or no phone it yields empty.
                return callPermission.map(action -> contactDetails
                        .flatMap(ContactDetails::getPhone)
                        .map(IntentUtils::callIntent));
            case R.id.email_data_view:
                return just(contactDetails
                        .flatMap(ContactDetails::getEmail)
                        .map(mail -> IntentUtils.emailIntent(mail, sendActionText)));
            case R.id.social_data_view:
                return just(getSocialAction());
            case R.id.birthday_data_view:
                // Uses the parsed date rather than the raw text, so a birthday that failed to
                // parse gives no intent.
                return just(birthDate.map(IntentUtils::calendarIntent));
            default:
                // Any other view id yields an empty result, so onDataClick starts nothing.
                return just(empty());
        }
    }

    private Optional<Intent> getSocialAction() {
        // Needs only a contact; its provider and username are handed to SocialUtils as they are.
        return contactDetails.map(contact -> SocialUtils.getIntentForSocial(contact.getProvider(), contact.getUsername()));
    }

    private Optional<Date> parseBirthday(ContactDetails contact) {
        // The accepted date patterns depend on the contact's provider. The result is empty when
        // there is no birthday text or when DateUtils matches none of the patterns.
        DateFormat[] formats = DateUtils.formatsFromProvider(contact.getProvider());
        return contact.getBirthday().flatMap(date -> DateUtils.parseDate(date, formats));
    }
}
