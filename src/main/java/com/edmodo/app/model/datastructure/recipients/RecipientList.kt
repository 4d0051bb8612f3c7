/*
 * Holds a set of recipients as separate nullable lists, one per recipient kind, which Jackson
 * fills from JSON and which travel between Android components through a Parcel. The community
 * lists and parentGroups pass each element to JsonInjectDeserializer along with the JSON literal
 * in their Inject annotation. The derived properties all build on allRecipients, which merges
 * every list into one flat list without nulls, and compare its size with the group lists to
 * classify the selection. writeToParcel and Creator.createFromParcel share one fixed field order
 * and one marker scheme, so a field that is added, removed or moved must be changed in both at
 * once.
 */
package com.edmodo.app.model.datastructure.recipients

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.entity.R
import com.edmodo.app.model.datastructure.jackson.JsonInjectDeserializer
import com.edmodo.library.core.AppCore
import com.edmodo.library.core.getStringById
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

/**
 * Model representing a deserialized set of recipients, grouped by recipient type.
 */
data class RecipientList(
        val users: List<User?>?,
        val groups: List<Group?>?,
        @JsonInjectDeserializer.Inject("""{"type": "parent_group"}""")
        @JsonDeserialize(contentUsing = JsonInjectDeserializer::class)
        val parentGroups: List<Group?>?,
        @JsonInjectDeserializer.Inject("""{"type_int": "5"}""")
        @JsonDeserialize(contentUsing = JsonInjectDeserializer::class)
        val schools: List<Community?>?,
        @JsonInjectDeserializer.Inject("""{"type_int": "6"}""")
        @JsonDeserialize(contentUsing = JsonInjectDeserializer::class)
        @get:JvmName("publicSchoolsProp") val publicSchools: List<Community?>?,
        @JsonInjectDeserializer.Inject("""{"type_int": "7"}""")
        @JsonDeserialize(contentUsing = JsonInjectDeserializer::class)
        val parentSchools: List<Community?>?,
        @JsonInjectDeserializer.Inject("""{"type_int": "2"}""")
        @JsonDeserialize(contentUsing = JsonInjectDeserializer::class)
        val districts: List<Community?>?,
        @JsonInjectDeserializer.Inject("""{"type_int": "3"}""")
        @JsonDeserialize(contentUsing = JsonInjectDeserializer::class)
        val publicDistricts: List<Community?>?,
        @JsonInjectDeserializer.Inject("""{"type_int": "4"}""")
        @JsonDeserialize(contentUsing = JsonInjectDeserializer::class)
        val parentDistricts: List<Community?>?,
        @JsonInjectDeserializer.Inject("""{"type_int": "1"}""")
        @JsonDeserialize(contentUsing = JsonInjectDeserializer::class)
        val subjectCommunities: List<Community?>?,
        @JsonInjectDeserializer.Inject("""{"type_int": "0"}""")
        @JsonDeserialize(contentUsing = JsonInjectDeserializer::class)
        val publisherCommunities: List<Community?>?,
        @JsonInjectDeserializer.Inject("""{"type_int": "8"}""")
        @JsonDeserialize(contentUsing = JsonInjectDeserializer::class)
        val enterpriseAccounts: List<Community?>?,
        @JsonInjectDeserializer.Inject("""{"type_int": "9"}""")
        @JsonDeserialize(contentUsing = JsonInjectDeserializer::class)
        val parentEnterpriseAccounts: List<Community?>?,
        @JsonInjectDeserializer.Inject("""{"type_int": "10"}""")
        @JsonDeserialize(contentUsing = JsonInjectDeserializer::class)
        @get:JvmName("publicEnterpriseAccountsProp") val publicEnterpriseAccounts: List<Community?>?,
        val topics: List<Topic?>?,
        val connections: List<AllConnections?>?
) : Parcelable {
    fun getPublicSchools() = publicSchools
    fun getPublicEnterpriseAccounts() = publicEnterpriseAccounts
    @JsonIgnore
    fun getAllRecipients() = allRecipients


    // Merges all sixteen lists into one. Null lists are dropped first, then the lists are
    // flattened and null elements removed, so the result holds only real recipients and is empty
    // when nothing is set. For example users = [u1, null], groups = null and topics = [t1] give
    // [u1, t1], size 2. The list is rebuilt on every read. Its order (users, parentGroups, groups,
    // communities, connections, then topics) differs from the constructor and parcel order.
    // JsonIgnore keeps this computed value out of Jackson's handling.
    @get:JsonIgnore
    @get:JvmName("allRecipientsProp") val allRecipients: List<BaseRecipient>
        get() = listOf(
                users,
                parentGroups,
                groups,
                schools,
                publicSchools,
                parentSchools,
                districts,
                publicDistricts,
                parentDistricts,
                subjectCommunities,
                publisherCommunities,
                enterpriseAccounts,
                parentEnterpriseAccounts,
                publicEnterpriseAccounts,
                connections,
                topics)
                .filterNotNull()
                .flatten()
                .filterNotNull()

    /**
     * Flag to let us know that the only recipients selected are parent groups
     */
    @get:JsonIgnore
    val isOnlyParentGroups: Boolean
        get() = !parentGroups.isNullOrEmpty() && allRecipients.size == parentGroups!!.size

    /**
     * Flag to let us know that the only recipients selected are groups and/or parent groups
     */
    @get:JsonIgnore
    val isOnlyGroups: Boolean
        get() = when {
            // If both group lists are null or empty, the result is false straight away, so a
            // selection with no groups never counts as only groups, even when allRecipients is
            // empty too. Otherwise the sizes are compared. groups = [g1] and parentGroups = [p1]
            // with nothing else gives 2 == 1 + 1, which is true. Adding one topic makes
            // allRecipients 3, and the result becomes false. A null group list counts as size 0
            // through the elvis.
            parentGroups.isNullOrEmpty() && groups.isNullOrEmpty() -> false
            else -> allRecipients.size == (parentGroups?.size ?: 0) + (groups?.size ?: 0)

        }

    /**
     * Flag to let us know that all selected parent groups are read only
     */
    @get:JsonIgnore
    val isAllParentGroupReadOnly: Boolean
        get() = parentGroups.orEmpty().all { it == null || it.isParentReadOnly }

    // True when at least one of subjectCommunities, publisherCommunities or topics is non-empty.
    // isNullOrEmpty looks only at list size, so a list holding a single null element still makes
    // this true, while allRecipients would drop that element. When all three are null or empty,
    // the negated conjunction gives false.
    @get:JsonIgnore
    val isSubjectCommunityPublisherCommunityOrTopicRecipient: Boolean
        get() = !(subjectCommunities.isNullOrEmpty() && publisherCommunities.isNullOrEmpty() && topics.isNullOrEmpty())

    // Builds a display string of recipient names joined by joinToString's default ", " separator.
    // Null lists and null names are dropped after flattening. Each parent group name gets the
    // suffix_parents string appended after a space. Every connections entry contributes the
    // my_connections string instead of a name, so two connection entries show that text twice.
    // Example: users with one name A and parentGroups with one name B give "A, B" followed by a
    // space and the suffix.
    override fun toString() = listOf(
            users?.map { it?.name },
            groups?.map { it?.name },
            parentGroups?.map { "${it?.name} ${AppCore.getStringById(R.string.suffix_parents)}" },
            schools?.map { it?.name },
            publicSchools?.map { it?.name },
            parentSchools?.map { it?.name },
            districts?.map { it?.name },
            publicDistricts?.map { it?.name },
            parentDistricts?.map { it?.name },
            subjectCommunities?.map { it?.name },
            publisherCommunities?.map { it?.name },
            enterpriseAccounts?.map { it?.name },
            parentEnterpriseAccounts?.map { it?.name },
            publicEnterpriseAccounts?.map { it?.name },
            topics?.map { it?.name },
            connections?.map { AppCore.getStringById(R.string.my_connections) })
            .filterNotNull()
            .flatten()
            .filterNotNull()
            .joinToString()


    // Always returns 0, which leaves the CONTENTS_FILE_DESCRIPTOR bit clear.
    override fun describeContents(): Int {
        return 0
    }

    // Writes the sixteen lists in constructor order, all with one layout. First comes an int 1 or
    // 0 for a present or null list. A present list then writes its size, and then, for each
    // element, an int 1 followed by that element's own parcel data, or an int 0 for a null
    // element. For example users = [u1, null] writes 1, 2, 1, u1's data, 0, while users = null
    // writes just 0. createFromParcel reads these values back one by one, so this sequence must
    // match it exactly.
    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null list writes only the 0 marker and no size. An empty list writes 1 and then 0, so
        // null and empty stay distinct after a round trip.
        if (users == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The size comes before the elements so that the reader knows how many element entries
            // to consume with repeat.
            out.writeInt(users.size)
            for (i in users) {
                // A null element is kept as a 0 marker instead of being skipped, which keeps
                // element positions consistent with the size just written.
                if (i == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    // The element appends its own fields and receives the same flags. User.CREATOR
                    // has to read back exactly what this writes, or every later field shifts.
                    i.writeToParcel(out, flags)
                }
            }
        }
        // Second in the sequence. groups and parentGroups both hold Group, so only their position
        // tells the reader which list is which.
        if (groups == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(groups.size)
            for (i in groups) {
                if (i == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    i.writeToParcel(out, flags)
                }
            }
        }
        // Third in the sequence, read back into parentGroups with the same Group.CREATOR used for
        // groups.
        if (parentGroups == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(parentGroups.size)
            for (i in parentGroups) {
                if (i == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    i.writeToParcel(out, flags)
                }
            }
        }
        // From here through publicEnterpriseAccounts, eleven Community lists follow in constructor
        // order. They share one element type, so swapping two of these blocks would swap their
        // contents on the reading side without any error.
        if (schools == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(schools.size)
            for (i in schools) {
                if (i == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    i.writeToParcel(out, flags)
                }
            }
        }
        if (publicSchools == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(publicSchools.size)
            for (i in publicSchools) {
                if (i == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    i.writeToParcel(out, flags)
                }
            }
        }
        if (parentSchools == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(parentSchools.size)
            for (i in parentSchools) {
                if (i == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    i.writeToParcel(out, flags)
                }
            }
        }
        if (districts == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(districts.size)
            for (i in districts) {
                if (i == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    i.writeToParcel(out, flags)
                }
            }
        }
        if (publicDistricts == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(publicDistricts.size)
            for (i in publicDistricts) {
                if (i == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    i.writeToParcel(out, flags)
                }
            }
        }
        if (parentDistricts == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(parentDistricts.size)
            for (i in parentDistricts) {
                if (i == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    i.writeToParcel(out, flags)
                }
            }
        }
        if (subjectCommunities == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(subjectCommunities.size)
            for (i in subjectCommunities) {
                if (i == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    i.writeToParcel(out, flags)
                }
            }
        }
        if (publisherCommunities == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(publisherCommunities.size)
            for (i in publisherCommunities) {
                if (i == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    i.writeToParcel(out, flags)
                }
            }
        }
        // enterpriseAccounts sits between publisherCommunities and parentEnterpriseAccounts, the
        // same slot that createFromParcel reads it from.
        if (enterpriseAccounts == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(enterpriseAccounts.size)
            for (i in enterpriseAccounts) {
                if (i == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    i.writeToParcel(out, flags)
                }
            }
        }
        if (parentEnterpriseAccounts == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(parentEnterpriseAccounts.size)
            for (i in parentEnterpriseAccounts) {
                if (i == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    i.writeToParcel(out, flags)
                }
            }
        }
        if (publicEnterpriseAccounts == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(publicEnterpriseAccounts.size)
            for (i in publicEnterpriseAccounts) {
                if (i == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    i.writeToParcel(out, flags)
                }
            }
        }
        // Topics come after every community list and are read back with Topic.CREATOR.
        if (topics == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(topics.size)
            for (i in topics) {
                if (i == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    i.writeToParcel(out, flags)
                }
            }
        }
        // Connections are written last, so they are the final entries that createFromParcel
        // consumes.
        if (connections == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(connections.size)
            for (i in connections) {
                if (i == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    i.writeToParcel(out, flags)
                }
            }
        }
    }

    // Rebuilds a RecipientList by reading the layout from writeToParcel in the same order. Kotlin
    // evaluates named arguments in the order they appear at the call site, so the argument order
    // below is the read order. Moving an argument would shift every later read, even though the
    // constructor call would still compile.
    class Creator : Parcelable.Creator<RecipientList> {
        override fun createFromParcel(parcel: Parcel): RecipientList {
            return RecipientList(
                    users = if (parcel.readInt() == 0) {
                        // A 0 marker means the list was null when written, and no size follows it.
                        null
                    } else {
                        // A fresh ArrayList is filled in place by apply. repeat runs once per
                        // written size, so a size of 0 gives an empty list, not null.
                        ArrayList<User?>().apply {
                            repeat(parcel.readInt()) {
                                // Each element's own 0 or 1 marker is read before any of its data.
                                add(
                                        if (parcel.readInt() == 0) {
                                            null
                                        } else {
                                            // Reached only on marker 1, so User.CREATOR starts
                                            // exactly where the element's data begins.
                                            User.CREATOR.createFromParcel(parcel)
                                        })
                            }
                        }
                    },
                    groups = if (parcel.readInt() == 0) {
                        null
                    } else {
                        ArrayList<Group?>().apply {
                            repeat(parcel.readInt()) {
                                add(
                                        if (parcel.readInt() == 0) {
                                            null
                                        } else {
                                            // Uses the same Group.CREATOR as parentGroups. The
                                            // second list in the parcel is taken as groups.
                                            Group.CREATOR.createFromParcel(parcel)
                                        })
                            }
                        }
                    },
                    parentGroups = if (parcel.readInt() == 0) {
                        null
                    } else {
                        ArrayList<Group?>().apply {
                            repeat(parcel.readInt()) {
                                add(
                                        if (parcel.readInt() == 0) {
                                            null
                                        } else {
                                            // The third list in the parcel becomes parentGroups.
                                            Group.CREATOR.createFromParcel(parcel)
                                        })
                            }
                        }
                    },
                    schools = if (parcel.readInt() == 0) {
                        null
                    } else {
                        ArrayList<Community?>().apply {
                            repeat(parcel.readInt()) {
                                add(
                                        if (parcel.readInt() == 0) {
                                            null
                                        } else {
                                            // Community elements are rebuilt straight from parcel
                                            // data. The Inject annotations apply only to Jackson
                                            // deserialization and play no part on this path.
                                            Community.CREATOR.createFromParcel(parcel)
                                        })
                            }
                        }
                    },
                    publicSchools = if (parcel.readInt() == 0) {
                        null
                    } else {
                        ArrayList<Community?>().apply {
                            repeat(parcel.readInt()) {
                                add(
                                        if (parcel.readInt() == 0) {
                                            null
                                        } else {
                                            Community.CREATOR.createFromParcel(parcel)
                                        })
                            }
                        }
                    },
                    parentSchools = if (parcel.readInt() == 0) {
                        null
                    } else {
                        ArrayList<Community?>().apply {
                            repeat(parcel.readInt()) {
                                add(
                                        if (parcel.readInt() == 0) {
                                            null
                                        } else {
                                            Community.CREATOR.createFromParcel(parcel)
                                        })
                            }
                        }
                    },
                    districts = if (parcel.readInt() == 0) {
                        null
                    } else {
                        ArrayList<Community?>().apply {
                            repeat(parcel.readInt()) {
                                add(
                                        if (parcel.readInt() == 0) {
                                            null
                                        } else {
                                            Community.CREATOR.createFromParcel(parcel)
                                        })
                            }
                        }
                    },
                    publicDistricts = if (parcel.readInt() == 0) {
                        null
                    } else {
                        ArrayList<Community?>().apply {
                            repeat(parcel.readInt()) {
                                add(
                                        if (parcel.readInt() == 0) {
                                            null
                                        } else {
                                            Community.CREATOR.createFromParcel(parcel)
                                        })
                            }
                        }
                    },
                    parentDistricts = if (parcel.readInt() == 0) {
                        null
                    } else {
                        ArrayList<Community?>().apply {
                            repeat(parcel.readInt()) {
                                add(
                                        if (parcel.readInt() == 0) {
                                            null
                                        } else {
                                            Community.CREATOR.createFromParcel(parcel)
                                        })
                            }
                        }
                    },
                    subjectCommunities = if (parcel.readInt() == 0) {
                        null
                    } else {
                        ArrayList<Community?>().apply {
                            repeat(parcel.readInt()) {
                                add(
                                        if (parcel.readInt() == 0) {
                                            null
                                        } else {
                                            Community.CREATOR.createFromParcel(parcel)
                                        })
                            }
                        }
                    },
                    publisherCommunities = if (parcel.readInt() == 0) {
                        null
                    } else {
                        ArrayList<Community?>().apply {
                            repeat(parcel.readInt()) {
                                add(
                                        if (parcel.readInt() == 0) {
                                            null
                                        } else {
                                            Community.CREATOR.createFromParcel(parcel)
                                        })
                            }
                        }
                    },
                    enterpriseAccounts = if (parcel.readInt() == 0) {
                        null
                    } else {
                        ArrayList<Community?>().apply {
                            repeat(parcel.readInt()) {
                                add(
                                        if (parcel.readInt() == 0) {
                                            null
                                        } else {
                                            // The twelfth list in the parcel becomes
                                            // enterpriseAccounts, matching its slot in
                                            // writeToParcel.
                                            Community.CREATOR.createFromParcel(parcel)
                                        })
                            }
                        }
                    },
                    parentEnterpriseAccounts = if (parcel.readInt() == 0) {
                        null
                    } else {
                        ArrayList<Community?>().apply {
                            repeat(parcel.readInt()) {
                                add(
                                        if (parcel.readInt() == 0) {
                                            null
                                        } else {
                                            Community.CREATOR.createFromParcel(parcel)
                                        })
                            }
                        }
                    },
                    publicEnterpriseAccounts = if (parcel.readInt() == 0) {
                        null
                    } else {
                        ArrayList<Community?>().apply {
                            repeat(parcel.readInt()) {
                                add(
                                        if (parcel.readInt() == 0) {
                                            null
                                        } else {
                                            Community.CREATOR.createFromParcel(parcel)
                                        })
                            }
                        }
                    },
                    topics = if (parcel.readInt() == 0) {
                        null
                    } else {
                        ArrayList<Topic?>().apply {
                            repeat(parcel.readInt()) {
                                add(
                                        if (parcel.readInt() == 0) {
                                            null
                                        } else {
                                            // Topic elements are read with Topic.CREATOR after all
                                            // the community lists.
                                            Topic.CREATOR.createFromParcel(parcel)
                                        })
                            }
                        }
                    },
                    connections = if (parcel.readInt() == 0) {
                        null
                    } else {
                        ArrayList<AllConnections?>().apply {
                            repeat(parcel.readInt()) {
                                add(
                                        if (parcel.readInt() == 0) {
                                            null
                                        } else {
                                            // Connections are read last and consume the final
                                            // entries that writeToParcel wrote.
                                            AllConnections.CREATOR.createFromParcel(parcel)
                                        })
                            }
                        }
                    }
            )
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<RecipientList?> {
            return arrayOfNulls(size)
        }
    }

    // @JvmField exposes CREATOR as a public static field on RecipientList. That static field is
    // where Android looks up the creator when it reads this Parcelable back.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecipientList> = Creator()
    }
}
