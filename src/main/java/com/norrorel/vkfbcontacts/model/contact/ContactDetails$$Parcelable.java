/*
 * Converts a ContactDetails to and from an Android Parcel so it can be passed in Intents and
 * Bundles. The wrapper holds one instance: writeToParcel hands it to the static write, and CREATOR
 * rebuilds a wrapper through the static read, each starting with a fresh IdentityCollection. A
 * Parcel stores values by position with no field names, so write and read must visit the fields in
 * exactly the same order. The IdentityCollection lets an instance that was already seen be written
 * as a single int key instead of its fields, and read turns that key back into the same object.
 */
package com.norrorel.vkfbcontacts.model.contact;

import android.os.Parcel;
import android.os.Parcelable;

import com.norrorel.vkfbcontacts.serialization.parceler.OptionalStringParcelConverter;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ContactDetails$$Parcelable implements Parcelable, ParcelWrapper<com.norrorel.vkfbcontacts.model.contact.ContactDetails> {

    private com.norrorel.vkfbcontacts.model.contact.ContactDetails contactDetails$$0;

    public static final Parcelable.Creator<ContactDetails$$Parcelable> CREATOR = new Parcelable.Creator<ContactDetails$$Parcelable>() {
        @Override
        public ContactDetails$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level unparcel uses its own IdentityCollection, so shared identities are
            // only resolved within one parcel operation.
            return new ContactDetails$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public ContactDetails$$Parcelable[] newArray(int size) {
            return new ContactDetails$$Parcelable[size];
        }
    };

    public ContactDetails$$Parcelable(com.norrorel.vkfbcontacts.model.contact.ContactDetails contactDetails$$2) {
        contactDetails$$0 = contactDetails$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(contactDetails$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * Writes an int identity first. If the object is already in identityMap, only that key is
     * written. Otherwise the newly assigned key is written, followed by all nine fields.
     */
    public static void write(com.norrorel.vkfbcontacts.model.contact.ContactDetails contactDetails$$2, Parcel parcel$$0, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0.getKey(contactDetails$$2);
        if (identity$$0 != -1) {
            parcel$$0.writeInt(identity$$0);
        } else {
            parcel$$0.writeInt(identityMap$$0.put(contactDetails$$2));
            // The Optional fields go through OptionalStringParcelConverter, while color and the
            // plain strings are written directly. Any reordering here needs the same change in
            // read.
            new OptionalStringParcelConverter().toParcel(contactDetails$$2.birthday, parcel$$0);
            new OptionalStringParcelConverter().toParcel(contactDetails$$2.imageUri, parcel$$0);
            parcel$$0.writeInt(contactDetails$$2.color);
            parcel$$0.writeString(contactDetails$$2.provider);
            new OptionalStringParcelConverter().toParcel(contactDetails$$2.phone, parcel$$0);
            parcel$$0.writeString(contactDetails$$2.socialId);
            parcel$$0.writeString(contactDetails$$2.name);
            new OptionalStringParcelConverter().toParcel(contactDetails$$2.email, parcel$$0);
            parcel$$0.writeString(contactDetails$$2.username);
        }
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public com.norrorel.vkfbcontacts.model.contact.ContactDetails getParcel() {
        return contactDetails$$0;
    }

    /**
     * Mirrors write: it reads the identity key, then either returns the object already built for
     * that key or builds a new one from the fields that follow.
     */
    public static com.norrorel.vkfbcontacts.model.contact.ContactDetails read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
        com.norrorel.vkfbcontacts.model.contact.ContactDetails contactDetails$$1;
        int identity$$1 = parcel$$1.readInt();
        if (identityMap$$1.containsKey(identity$$1)) {
            // A key that is reserved but not yet filled belongs to an object that is still being
            // built. Reaching it again means a cycle that cannot be resolved.
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            contactDetails$$1 = (com.norrorel.vkfbcontacts.model.contact.ContactDetails) identityMap$$1.get(identity$$1);
        } else {
            // Registers the still-empty instance under a reserved slot before reading its fields.
            int key$$3 = identityMap$$1.reserve();
            com.norrorel.vkfbcontacts.model.contact.ContactDetails contactDetails$$1$0 = new com.norrorel.vkfbcontacts.model.contact.ContactDetails();
            identityMap$$1.put(key$$3, contactDetails$$1$0);
            contactDetails$$1$0.birthday = new OptionalStringParcelConverter().fromParcel(parcel$$1);
            contactDetails$$1$0.imageUri = new OptionalStringParcelConverter().fromParcel(parcel$$1);
            contactDetails$$1$0.color = parcel$$1.readInt();
            contactDetails$$1$0.provider = parcel$$1.readString();
            contactDetails$$1$0.phone = new OptionalStringParcelConverter().fromParcel(parcel$$1);
            contactDetails$$1$0.socialId = parcel$$1.readString();
            contactDetails$$1$0.name = parcel$$1.readString();
            contactDetails$$1$0.email = new OptionalStringParcelConverter().fromParcel(parcel$$1);
            contactDetails$$1$0.username = parcel$$1.readString();
            contactDetails$$1 = contactDetails$$1$0;
            // Records the finished object under the key read from the parcel, so later occurrences
            // of that key in the same read return this same instance.
            identityMap$$1.put(identity$$1, contactDetails$$1);
        }
        return contactDetails$$1;
    }
}
