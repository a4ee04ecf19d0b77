/*
 * Adapts PersistenceModule.getContactsDB() to the Factory the component uses. Each get() calls the
 * module again, so reuse comes only from the DoubleCheck wrapper. A null result throws a
 * NullPointerException with the given message.
 */
package com.norrorel.vkfbcontacts.di;

import com.norrorel.vkfbcontacts.components.persistence.ContactsDB;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PersistenceModule_GetContactsDBFactory implements Factory<ContactsDB> {
    private final PersistenceModule module;

    public PersistenceModule_GetContactsDBFactory(PersistenceModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public ContactsDB get() {
        return Preconditions.checkNotNull(
                module.getContactsDB(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ContactsDB> create(PersistenceModule module) {
        return new PersistenceModule_GetContactsDBFactory(module);
    }
}
