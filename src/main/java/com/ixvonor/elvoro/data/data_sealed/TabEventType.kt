/*
 * Models tab selections as a closed set of immutable values: eleven top-level tabs that implement
 * MainTab and twenty second-level tabs that implement SubTab. Each value carries a group label
 * (tabEventLog), a sub label (subTabEventLog) and an integer priority. pageName and pageString
 * expose the labels. Each type writes the same three fields to a Parcel in a fixed order, and its
 * CREATOR reads them back in that order. getMainTabTypeFromSubTabType folds any sub tab into a
 * default instance of its main tab, and hasVideoHistoryGroupBehavior sorts every subtype into one
 * of two fixed groups.
 */
package com.ixvonor.elvoro.data.data_sealed

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import app.state2.MainTab
import app.state2.PrioritizedPage
import app.state2.SubTab

@Keep
@StabilityInferred(parameters = 1)
sealed class TabEventType: PrioritizedPage, Parcelable {

    /**
     * Top-level tab with label "For You", no sub label and priority 3. Like every subtype it is a
     * data class, so two instances with equal fields are equal and hash alike. Default-constructed
     * instances can therefore stand in for one another.
     */
    @StabilityInferred(parameters = 1)
    data class MainRecommend(
        val tabEventLog: String = "For You",
        val subTabEventLog: String? = null,
        override val priority: Int = 3,
    ) : TabEventType(), MainTab {
        /**
         * Returns the sub label, which is null unless a caller passes one. The nullable String?
         * type here also fixes the widest type the non-null overrides in other subtypes can
         * narrow.
         */
        override val pageString: String?
            get() = subTabEventLog
        /**
         * The group label. Each sub tab carries the same default label as the main tab it maps to
         * in getMainTabTypeFromSubTabType.
         */
        override val pageName: String
            get() = tabEventLog

        /**
         * Returns 0 because the parcel holds only two strings and an int, with no file
         * descriptors. Every subtype returns the same.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes the fields with no type tag, in the order label, sub label, priority.
         * createFromParcel must read them in exactly this order and with matching types, or each
         * later value is read from the wrong position. For example, MainRecommend() writes "For
         * You", a null string, then 3.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(tabEventLog)
            dest.writeString(subTabEventLog)
            dest.writeInt(priority)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MainRecommend> = object : Parcelable.Creator<MainRecommend> {
                // Rebuilds the instance field by field. The !! on the first read throws
                // NullPointerException if the parcel holds a null label, while a null sub label is
                // accepted because that property is nullable. Reading back the example written
                // above gives an instance equal to MainRecommend().
                override fun createFromParcel(parcel: Parcel): MainRecommend {
                    return MainRecommend(
                        tabEventLog = parcel.readString()!!,
                        subTabEventLog = parcel.readString(),
                        priority = parcel.readInt()
                    )
                }

                // Returns an array of the requested size with every entry null, for reading arrays
                // of this type.
                override fun newArray(size: Int): Array<MainRecommend?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
    /**
     * Label "All", a nullable sub label and priority 4. Its labels and parcel code repeat
     * MainRecommend's, so any change to field order must be made in both writeToParcel and
     * createFromParcel here as well.
     */
    @StabilityInferred(parameters = 1)
    data class MainAll(
        val tabEventLog: String = "All",
        val subTabEventLog: String? = null,
        override val priority: Int = 4,
    ) : TabEventType(), MainTab {
        override val pageString: String?  //subTab
            get() = subTabEventLog
        override val pageName: String
            get() = tabEventLog

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Same three-field layout as every other subtype; a null sub label is written as a null
         * string and read back as null.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(tabEventLog)
            dest.writeString(subTabEventLog)
            dest.writeInt(priority)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MainAll> = object : Parcelable.Creator<MainAll> {
                override fun createFromParcel(parcel: Parcel): MainAll {
                    return MainAll(
                        tabEventLog = parcel.readString()!!,
                        subTabEventLog = parcel.readString(),
                        priority = parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<MainAll?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
    /**
     * Label "Health Observation", a nullable sub label and priority 2.
     * getMainTabTypeFromSubTabType returns a default instance of this type for SubVomit, whose
     * label matches.
     */
    @StabilityInferred(parameters = 1)
    data class MainHealth(
        val tabEventLog: String = "Health Observation",
        val subTabEventLog: String? = null,
        override val priority: Int = 2,
    ) : TabEventType(), MainTab {
        override val pageString: String?
            get() = subTabEventLog
        override val pageName: String
            get() = tabEventLog

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(tabEventLog)
            dest.writeString(subTabEventLog)
            dest.writeInt(priority)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MainHealth> = object : Parcelable.Creator<MainHealth> {
                override fun createFromParcel(parcel: Parcel): MainHealth {
                    return MainHealth(
                        tabEventLog = parcel.readString()!!,
                        subTabEventLog = parcel.readString(),
                        priority = parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<MainHealth?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
    /**
     * Label "Home Emergency", priority 1, and a non-null sub label that defaults to "All". Three
     * sub tabs (SubSmoke, SubEarthquake, SubGlassBreaking) map to a default instance of this type.
     */
    @StabilityInferred(parameters = 1)
    data class MainHomeSecurity(
        val tabEventLog: String = "Home Emergency",
        val subTabEventLog: String = "All",
        override val priority: Int = 1,
    ) : TabEventType(), MainTab {
        /**
         * Declared as non-null String, narrowing the nullable type that MainRecommend uses,
         * because the sub label here can't be null.
         */
        override val pageString: String
            get() = subTabEventLog
        override val pageName: String
            get() = tabEventLog

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(tabEventLog)
            dest.writeString(subTabEventLog)
            dest.writeInt(priority)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MainHomeSecurity> = object : Parcelable.Creator<MainHomeSecurity> {
                // Both strings are read with !!, so a parcel holding a null in either position
                // throws NullPointerException instead of building an instance.
                override fun createFromParcel(parcel: Parcel): MainHomeSecurity {
                    return MainHomeSecurity(
                        tabEventLog = parcel.readString()!!,
                        subTabEventLog = parcel.readString()!!,
                        priority = parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<MainHomeSecurity?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
    /**
     * Label "Pet Emergency", sub label "All" and priority 5. Four sub tabs map here: the two
     * Excessive ones plus SubContinuousCrying and SubContinuousHowling. It is in the true group of
     * hasVideoHistoryGroupBehavior.
     */
    @StabilityInferred(parameters = 1)
    data class MainPetEmergency(
        val tabEventLog: String = "Pet Emergency",
        val subTabEventLog: String = "All",
        override val priority: Int = 5,
    ) : TabEventType(), MainTab {
        override val pageString: String
            get() = subTabEventLog
        override val pageName: String
            get() = tabEventLog

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Parcel layout matches every other subtype. Only the types of the read calls and the !!
         * on the sub label differ between nullable and non-null variants.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(tabEventLog)
            dest.writeString(subTabEventLog)
            dest.writeInt(priority)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MainPetEmergency> = object : Parcelable.Creator<MainPetEmergency> {
                override fun createFromParcel(parcel: Parcel): MainPetEmergency {
                    return MainPetEmergency(
                        tabEventLog = parcel.readString()!!,
                        subTabEventLog = parcel.readString()!!,
                        priority = parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<MainPetEmergency?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
    /**
     * Label "Barking", sub label "All" and priority 6. SubBarking, SubContinuousBarking, SubCrying
     * and SubHowling map to a default instance of this type.
     */
    @StabilityInferred(parameters = 1)
    data class MainBarking(
        val tabEventLog: String = "Barking",
        val subTabEventLog: String = "All",
        override val priority: Int = 6,
    ) : TabEventType(), MainTab {
        override val pageString: String
            get() = subTabEventLog
        override val pageName: String
            get() = tabEventLog

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(tabEventLog)
            dest.writeString(subTabEventLog)
            dest.writeInt(priority)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MainBarking> = object : Parcelable.Creator<MainBarking> {
                override fun createFromParcel(parcel: Parcel): MainBarking {
                    return MainBarking(
                        tabEventLog = parcel.readString()!!,
                        subTabEventLog = parcel.readString()!!,
                        priority = parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<MainBarking?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
    /**
     * Label "Meowing", sub label "All" and priority 7. SubMeowing, SubContinuousMeowing,
     * SubCatCrying and SubCatFighting map to a default instance of this type.
     */
    @StabilityInferred(parameters = 1)
    data class MainMeowing(
        val tabEventLog: String = "Meowing",
        val subTabEventLog: String = "All",
        override val priority: Int = 7,
    ) : TabEventType(), MainTab {
        override val pageString: String
            get() = subTabEventLog
        override val pageName: String
            get() = tabEventLog

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(tabEventLog)
            dest.writeString(subTabEventLog)
            dest.writeInt(priority)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MainMeowing> = object : Parcelable.Creator<MainMeowing> {
                override fun createFromParcel(parcel: Parcel): MainMeowing {
                    return MainMeowing(
                        tabEventLog = parcel.readString()!!,
                        subTabEventLog = parcel.readString()!!,
                        priority = parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<MainMeowing?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
    /**
     * Label "Auto Calming", no sub label and priority 8. No sub tab maps here, so
     * getMainTabTypeFromSubTabType reaches it only through its else branch, which returns the
     * instance itself.
     */
    @StabilityInferred(parameters = 1)
    data class MainAutoCalming(
        val tabEventLog: String = "Auto Calming",
        val subTabEventLog: String? = null,
        override val priority: Int = 8,
    ) : TabEventType(), MainTab {
        override val pageString: String?
            get() = subTabEventLog
        override val pageName: String
            get() = tabEventLog

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(tabEventLog)
            dest.writeString(subTabEventLog)
            dest.writeInt(priority)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MainAutoCalming> = object : Parcelable.Creator<MainAutoCalming> {
                // The sub label is read without !! because it is nullable here, matching the null
                // written by a default instance.
                override fun createFromParcel(parcel: Parcel): MainAutoCalming {
                    return MainAutoCalming(
                        tabEventLog = parcel.readString()!!,
                        subTabEventLog = parcel.readString(),
                        priority = parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<MainAutoCalming?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
    /**
     * Label "Activity", sub label "All" and priority 9. SubActivity, SubEatDrink, SubRunning and
     * SubPeePoo map to a default instance of this type.
     */
    @StabilityInferred(parameters = 1)
    data class MainActivity(
        val tabEventLog: String = "Activity",
        val subTabEventLog: String = "All",
        override val priority: Int = 9,
    ) : TabEventType(), MainTab {
        override val pageString: String
            get() = subTabEventLog
        override val pageName: String
            get() = tabEventLog

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(tabEventLog)
            dest.writeString(subTabEventLog)
            dest.writeInt(priority)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MainActivity> = object : Parcelable.Creator<MainActivity> {
                override fun createFromParcel(parcel: Parcel): MainActivity {
                    return MainActivity(
                        tabEventLog = parcel.readString()!!,
                        subTabEventLog = parcel.readString()!!,
                        priority = parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<MainActivity?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }


    /**
     * Label "Person", no sub label and priority 11. Like MainSelfie, it has no sub tabs and
     * returns false from hasVideoHistoryGroupBehavior.
     */
    @StabilityInferred(parameters = 1)
    data class MainPerson(
        val tabEventLog: String = "Person",
        val subTabEventLog: String? = null,
        override val priority: Int = 11,
    ) : TabEventType(), MainTab {
        override val pageString: String?
            get() = subTabEventLog
        override val pageName: String
            get() = tabEventLog

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(tabEventLog)
            dest.writeString(subTabEventLog)
            dest.writeInt(priority)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MainPerson> = object : Parcelable.Creator<MainPerson> {
                override fun createFromParcel(parcel: Parcel): MainPerson {
                    return MainPerson(
                        tabEventLog = parcel.readString()!!,
                        subTabEventLog = parcel.readString(),
                        priority = parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<MainPerson?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Label "Selfie", no sub label and priority 12, the highest value among the main tabs.
     */
    @StabilityInferred(parameters = 1)
    data class MainSelfie(
        val tabEventLog: String = "Selfie",
        val subTabEventLog: String? = null,
        override val priority: Int = 12,
    ) : TabEventType(), MainTab {
        override val pageString: String?
            get() = subTabEventLog
        override val pageName: String
            get() = tabEventLog

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(tabEventLog)
            dest.writeString(subTabEventLog)
            dest.writeInt(priority)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MainSelfie> = object : Parcelable.Creator<MainSelfie> {
                override fun createFromParcel(parcel: Parcel): MainSelfie {
                    return MainSelfie(
                        tabEventLog = parcel.readString()!!,
                        subTabEventLog = parcel.readString(),
                        priority = parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<MainSelfie?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }



    /**
     * Sub tab under "Pet Emergency" with sub label "Excessive Potty" and priority 1. Sub-tab
     * priorities are set per group, so values repeat across groups (SubSmoke and SubVomit also use
     * 1) but not within this group, whose four members use 1 to 4.
     */
    @StabilityInferred(parameters = 1)
    data class SubExcessivePotty(
        val tabEventLog: String = "Pet Emergency",
        val subTabEventLog: String = "Excessive Potty",
        override val priority: Int = 1,
    ) : TabEventType(), SubTab {
        override val pageString: String
            get() = subTabEventLog
        override val pageName: String
            get() = tabEventLog

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(tabEventLog)
            dest.writeString(subTabEventLog)
            dest.writeInt(priority)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SubExcessivePotty> = object : Parcelable.Creator<SubExcessivePotty> {
                override fun createFromParcel(parcel: Parcel): SubExcessivePotty {
                    return SubExcessivePotty(
                        tabEventLog = parcel.readString()!!,
                        subTabEventLog = parcel.readString()!!,
                        priority = parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<SubExcessivePotty?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Priority 2 in the "Pet Emergency" group. It is separate from SubVomit, which belongs to
     * "Health Observation" and returns false from hasVideoHistoryGroupBehavior where this returns
     * true.
     */
    @StabilityInferred(parameters = 1)
    data class SubExcessiveVomit(
        val tabEventLog: String = "Pet Emergency",
        val subTabEventLog: String = "Excessive Vomit",
        override val priority: Int = 2,
    ) : TabEventType(), SubTab {
        override val pageString: String
            get() = subTabEventLog
        override val pageName: String
            get() = tabEventLog

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(tabEventLog)
            dest.writeString(subTabEventLog)
            dest.writeInt(priority)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SubExcessiveVomit> = object : Parcelable.Creator<SubExcessiveVomit> {
                override fun createFromParcel(parcel: Parcel): SubExcessiveVomit {
                    return SubExcessiveVomit(
                        tabEventLog = parcel.readString()!!,
                        subTabEventLog = parcel.readString()!!,
                        priority = parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<SubExcessiveVomit?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }


    /**
     * Label "Barking", sub label "Continuous Barking" and priority 2, placed between SubBarking
     * (1) and SubCrying (3) in that group.
     */
    @StabilityInferred(parameters = 1)
    data class SubContinuousBarking(
        val tabEventLog: String = "Barking",
        val subTabEventLog: String = "Continuous Barking",
        override val priority: Int = 2,
    ) : TabEventType(), SubTab {
        override val pageString: String
            get() = subTabEventLog
        override val pageName: String
            get() = tabEventLog

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(tabEventLog)
            dest.writeString(subTabEventLog)
            dest.writeInt(priority)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SubContinuousBarking> = object : Parcelable.Creator<SubContinuousBarking> {
                override fun createFromParcel(parcel: Parcel): SubContinuousBarking {
                    return SubContinuousBarking(
                        tabEventLog = parcel.readString()!!,
                        subTabEventLog = parcel.readString()!!,
                        priority = parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<SubContinuousBarking?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Label "Meowing", sub label "Continuous Meowing" and priority 2, placed between SubMeowing
     * (1) and SubCatCrying (3).
     */
    @StabilityInferred(parameters = 1)
    data class SubContinuousMeowing(
        val tabEventLog: String = "Meowing",
        val subTabEventLog: String = "Continuous Meowing",
        override val priority: Int = 2,
    ) : TabEventType(), SubTab {
        override val pageString: String
            get() = subTabEventLog
        override val pageName: String
            get() = tabEventLog

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(tabEventLog)
            dest.writeString(subTabEventLog)
            dest.writeInt(priority)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SubContinuousMeowing> = object : Parcelable.Creator<SubContinuousMeowing> {
                override fun createFromParcel(parcel: Parcel): SubContinuousMeowing {
                    return SubContinuousMeowing(
                        tabEventLog = parcel.readString()!!,
                        subTabEventLog = parcel.readString()!!,
                        priority = parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<SubContinuousMeowing?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Label "Pet Emergency" rather than "Barking". It therefore maps to MainPetEmergency, while
     * SubCrying, with sub label "Crying", maps to MainBarking.
     */
    @StabilityInferred(parameters = 1)
    data class SubContinuousCrying(
        val tabEventLog: String = "Pet Emergency",
        val subTabEventLog: String = "Continuous Crying",
        override val priority: Int = 3,
    ) : TabEventType(), SubTab {
        override val pageString: String
            get() = subTabEventLog
        override val pageName: String
            get() = tabEventLog

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(tabEventLog)
            dest.writeString(subTabEventLog)
            dest.writeInt(priority)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SubContinuousCrying> = object : Parcelable.Creator<SubContinuousCrying> {
                override fun createFromParcel(parcel: Parcel): SubContinuousCrying {
                    return SubContinuousCrying(
                        tabEventLog = parcel.readString()!!,
                        subTabEventLog = parcel.readString()!!,
                        priority = parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<SubContinuousCrying?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Label "Pet Emergency" and priority 4. It maps to MainPetEmergency, while SubHowling maps to
     * MainBarking.
     */
    @StabilityInferred(parameters = 1)
    data class SubContinuousHowling(
        val tabEventLog: String = "Pet Emergency",
        val subTabEventLog: String = "Continuous Howling",
        override val priority: Int = 4,
    ) : TabEventType(), SubTab {
        override val pageString: String
            get() = subTabEventLog
        override val pageName: String
            get() = tabEventLog

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(tabEventLog)
            dest.writeString(subTabEventLog)
            dest.writeInt(priority)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SubContinuousHowling> = object : Parcelable.Creator<SubContinuousHowling> {
                override fun createFromParcel(parcel: Parcel): SubContinuousHowling {
                    return SubContinuousHowling(
                        tabEventLog = parcel.readString()!!,
                        subTabEventLog = parcel.readString()!!,
                        priority = parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<SubContinuousHowling?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }


    /**
     * Both labels are "Barking", so pageName and pageString return the same text. Priority 1 puts
     * it first by value in its group.
     */
    @StabilityInferred(parameters = 1)
    data class SubBarking(
        val tabEventLog: String = "Barking",
        val subTabEventLog: String = "Barking",
        override val priority: Int = 1,
    ) : TabEventType(), SubTab {
        override val pageString: String
            get() = subTabEventLog
        override val pageName: String
            get() = tabEventLog

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(tabEventLog)
            dest.writeString(subTabEventLog)
            dest.writeInt(priority)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SubBarking> = object : Parcelable.Creator<SubBarking> {
                override fun createFromParcel(parcel: Parcel): SubBarking {
                    return SubBarking(
                        tabEventLog = parcel.readString()!!,
                        subTabEventLog = parcel.readString()!!,
                        priority = parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<SubBarking?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Sub label "Crying" under label "Barking". SubCatCrying also uses the sub label "Crying", so
     * pageString alone does not tell the two apart; pageName does.
     */
    @StabilityInferred(parameters = 1)
    data class SubCrying(
        val tabEventLog: String = "Barking",
        val subTabEventLog: String = "Crying",
        override val priority: Int = 3,
    ) : TabEventType(), SubTab {
        override val pageString: String
            get() = subTabEventLog
        override val pageName: String
            get() = tabEventLog

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(tabEventLog)
            dest.writeString(subTabEventLog)
            dest.writeInt(priority)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SubCrying> = object : Parcelable.Creator<SubCrying> {
                override fun createFromParcel(parcel: Parcel): SubCrying {
                    return SubCrying(
                        tabEventLog = parcel.readString()!!,
                        subTabEventLog = parcel.readString()!!,
                        priority = parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<SubCrying?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Label "Barking", sub label "Howling" and priority 4, the highest value in the Barking group.
     */
    @StabilityInferred(parameters = 1)
    data class SubHowling(
        val tabEventLog: String = "Barking",
        val subTabEventLog: String = "Howling",
        override val priority: Int = 4,
    ) : TabEventType(), SubTab {
        override val pageString: String
            get() = subTabEventLog
        override val pageName: String
            get() = tabEventLog

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(tabEventLog)
            dest.writeString(subTabEventLog)
            dest.writeInt(priority)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SubHowling> = object : Parcelable.Creator<SubHowling> {
                override fun createFromParcel(parcel: Parcel): SubHowling {
                    return SubHowling(
                        tabEventLog = parcel.readString()!!,
                        subTabEventLog = parcel.readString()!!,
                        priority = parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<SubHowling?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }



    /**
     * Both labels are "Meowing", so pageName equals pageString. Priority 1.
     */
    @StabilityInferred(parameters = 1)
    data class SubMeowing(
        val tabEventLog: String = "Meowing",
        val subTabEventLog: String = "Meowing",
        override val priority: Int = 1,
    ) : TabEventType(), SubTab {
        override val pageString: String
            get() = subTabEventLog
        override val pageName: String
            get() = tabEventLog

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(tabEventLog)
            dest.writeString(subTabEventLog)
            dest.writeInt(priority)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SubMeowing> = object : Parcelable.Creator<SubMeowing> {
                override fun createFromParcel(parcel: Parcel): SubMeowing {
                    return SubMeowing(
                        tabEventLog = parcel.readString()!!,
                        subTabEventLog = parcel.readString()!!,
                        priority = parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<SubMeowing?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Label "Meowing", sub label "Crying" and priority 3. Equality and pageName set it apart from
     * SubCrying, which shares the sub label.
     */
    @StabilityInferred(parameters = 1)
    data class SubCatCrying(
        val tabEventLog: String = "Meowing",
        val subTabEventLog: String = "Crying",
        override val priority: Int = 3,
    ) : TabEventType(), SubTab {
        override val pageString: String
            get() = subTabEventLog
        override val pageName: String
            get() = tabEventLog

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(tabEventLog)
            dest.writeString(subTabEventLog)
            dest.writeInt(priority)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SubCatCrying> = object : Parcelable.Creator<SubCatCrying> {
                override fun createFromParcel(parcel: Parcel): SubCatCrying {
                    return SubCatCrying(
                        tabEventLog = parcel.readString()!!,
                        subTabEventLog = parcel.readString()!!,
                        priority = parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<SubCatCrying?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Label "Meowing", sub label "Fighting" and priority 4, the highest value in the Meowing
     * group.
     */
    @StabilityInferred(parameters = 1)
    data class SubCatFighting(
        val tabEventLog: String = "Meowing",
        val subTabEventLog: String = "Fighting",
        override val priority: Int = 4,
    ) : TabEventType(), SubTab {
        override val pageString: String
            get() = subTabEventLog
        override val pageName: String
            get() = tabEventLog

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(tabEventLog)
            dest.writeString(subTabEventLog)
            dest.writeInt(priority)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SubCatFighting> = object : Parcelable.Creator<SubCatFighting> {
                override fun createFromParcel(parcel: Parcel): SubCatFighting {
                    return SubCatFighting(
                        tabEventLog = parcel.readString()!!,
                        subTabEventLog = parcel.readString()!!,
                        priority = parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<SubCatFighting?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }


    /**
     * The only sub tab labelled "Health Observation", so MainHealth is the target of exactly this
     * one type.
     */
    @StabilityInferred(parameters = 1)
    data class SubVomit(
        val tabEventLog: String = "Health Observation",
        val subTabEventLog: String = "Vomit",
        override val priority: Int = 1,
    ) : TabEventType(), SubTab {
        override val pageString: String
            get() = subTabEventLog
        override val pageName: String
            get() = tabEventLog

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(tabEventLog)
            dest.writeString(subTabEventLog)
            dest.writeInt(priority)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SubVomit> = object : Parcelable.Creator<SubVomit> {
                override fun createFromParcel(parcel: Parcel): SubVomit {
                    return SubVomit(
                        tabEventLog = parcel.readString()!!,
                        subTabEventLog = parcel.readString()!!,
                        priority = parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<SubVomit?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Both labels are "Activity", so pageName equals pageString. Priority 1 in the Activity group.
     */
    @StabilityInferred(parameters = 1)
    data class SubActivity(
        val tabEventLog: String = "Activity",
        val subTabEventLog: String = "Activity",
        override val priority: Int = 1,
    ) : TabEventType(), SubTab {
        override val pageString: String
            get() = subTabEventLog
        override val pageName: String
            get() = tabEventLog

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(tabEventLog)
            dest.writeString(subTabEventLog)
            dest.writeInt(priority)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SubActivity> = object : Parcelable.Creator<SubActivity> {
                override fun createFromParcel(parcel: Parcel): SubActivity {
                    return SubActivity(
                        tabEventLog = parcel.readString()!!,
                        subTabEventLog = parcel.readString()!!,
                        priority = parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<SubActivity?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * pageString returns "Eating", not text derived from the class name. Priority 2.
     */
    @StabilityInferred(parameters = 1)
    data class SubEatDrink(
        val tabEventLog: String = "Activity",
        val subTabEventLog: String = "Eating",
        override val priority: Int = 2,
    ) : TabEventType(), SubTab {
        override val pageString: String
            get() = subTabEventLog
        override val pageName: String
            get() = tabEventLog

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(tabEventLog)
            dest.writeString(subTabEventLog)
            dest.writeInt(priority)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SubEatDrink> = object : Parcelable.Creator<SubEatDrink> {
                override fun createFromParcel(parcel: Parcel): SubEatDrink {
                    return SubEatDrink(
                        tabEventLog = parcel.readString()!!,
                        subTabEventLog = parcel.readString()!!,
                        priority = parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<SubEatDrink?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Label "Activity", sub label "Running" and priority 3.
     */
    @StabilityInferred(parameters = 1)
    data class SubRunning(
        val tabEventLog: String = "Activity",
        val subTabEventLog: String = "Running",
        override val priority: Int = 3,
    ) : TabEventType(), SubTab {
        override val pageString: String
            get() = subTabEventLog
        override val pageName: String
            get() = tabEventLog

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(tabEventLog)
            dest.writeString(subTabEventLog)
            dest.writeInt(priority)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SubRunning> = object : Parcelable.Creator<SubRunning> {
                override fun createFromParcel(parcel: Parcel): SubRunning {
                    return SubRunning(
                        tabEventLog = parcel.readString()!!,
                        subTabEventLog = parcel.readString()!!,
                        priority = parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<SubRunning?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }


    /**
     * pageString returns "Potty". Priority 4, the highest value in the Activity group.
     */
    @StabilityInferred(parameters = 1)
    data class SubPeePoo(
        val tabEventLog: String = "Activity",
        val subTabEventLog: String = "Potty",
        override val priority: Int = 4,
    ) : TabEventType(), SubTab {
        override val pageString: String
            get() = subTabEventLog
        override val pageName: String
            get() = tabEventLog

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(tabEventLog)
            dest.writeString(subTabEventLog)
            dest.writeInt(priority)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SubPeePoo> = object : Parcelable.Creator<SubPeePoo> {
                override fun createFromParcel(parcel: Parcel): SubPeePoo {
                    return SubPeePoo(
                        tabEventLog = parcel.readString()!!,
                        subTabEventLog = parcel.readString()!!,
                        priority = parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<SubPeePoo?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Sub label "Smoke/CO Alarm", including the slash, and priority 1 in the "Home Emergency"
     * group.
     */
    @StabilityInferred(parameters = 1)
    data class SubSmoke(
        val tabEventLog: String = "Home Emergency",
        val subTabEventLog: String = "Smoke/CO Alarm",
        override val priority: Int = 1,
    ) : TabEventType(), SubTab {
        override val pageString: String
            get() = subTabEventLog
        override val pageName: String
            get() = tabEventLog

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(tabEventLog)
            dest.writeString(subTabEventLog)
            dest.writeInt(priority)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SubSmoke> = object : Parcelable.Creator<SubSmoke> {
                override fun createFromParcel(parcel: Parcel): SubSmoke {
                    return SubSmoke(
                        tabEventLog = parcel.readString()!!,
                        subTabEventLog = parcel.readString()!!,
                        priority = parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<SubSmoke?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Priority 3, while the next declaration, SubEarthquake, has 2. The order of declarations here
     * does not follow priority order.
     */
    @StabilityInferred(parameters = 1)
    data class SubGlassBreaking(
        val tabEventLog: String = "Home Emergency",
        val subTabEventLog: String = "Glass Breaking",
        override val priority: Int = 3,
    ) : TabEventType(), SubTab {
        override val pageString: String
            get() = subTabEventLog
        override val pageName: String
            get() = tabEventLog

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(tabEventLog)
            dest.writeString(subTabEventLog)
            dest.writeInt(priority)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SubGlassBreaking> = object : Parcelable.Creator<SubGlassBreaking> {
                override fun createFromParcel(parcel: Parcel): SubGlassBreaking {
                    return SubGlassBreaking(
                        tabEventLog = parcel.readString()!!,
                        subTabEventLog = parcel.readString()!!,
                        priority = parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<SubGlassBreaking?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Label "Home Emergency", sub label "Earthquake" and priority 2.
     */
    @StabilityInferred(parameters = 1)
    data class SubEarthquake(
        val tabEventLog: String = "Home Emergency",
        val subTabEventLog: String = "Earthquake",
        override val priority: Int = 2,
    ) : TabEventType(), SubTab {
        override val pageString: String
            get() = subTabEventLog
        override val pageName: String
            get() = tabEventLog

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(tabEventLog)
            dest.writeString(subTabEventLog)
            dest.writeInt(priority)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SubEarthquake> = object : Parcelable.Creator<SubEarthquake> {
                override fun createFromParcel(parcel: Parcel): SubEarthquake {
                    return SubEarthquake(
                        tabEventLog = parcel.readString()!!,
                        subTabEventLog = parcel.readString()!!,
                        priority = parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<SubEarthquake?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Maps a sub tab to a new default instance of the main tab whose label it shares, and returns
     * a main tab unchanged. Only the type counts: SubCrying(priority = 9) still gives
     * MainBarking(), with pageName "Barking", pageString "All" and priority 6. Each call builds a
     * fresh object that equals, but is not the same object as, any other default instance.
     */
    fun getMainTabTypeFromSubTabType(): MainTab {
        return when (this) {
            is SubExcessivePotty,
            is SubExcessiveVomit,
            is SubContinuousCrying,
            is SubContinuousHowling,
                -> {
                // Covers the four sub tabs labelled "Pet Emergency", including the two Continuous
                // ones whose sound names might suggest other groups.
                MainPetEmergency()
            }

            is SubBarking,
            is SubContinuousBarking,
            is SubCrying,
            is SubHowling,
                -> {
                // Covers the four sub tabs labelled "Barking"; SubCrying and SubHowling belong
                // here, not with the Pet Emergency variants.
                MainBarking()
            }

            is SubMeowing,
            is SubContinuousMeowing,
            is SubCatCrying,
            is SubCatFighting,
                -> {
                // Covers the four sub tabs labelled "Meowing", among them SubCatCrying, which
                // shares the sub label "Crying" with SubCrying.
                MainMeowing()
            }

            is SubVomit -> {
                // SubVomit is the only subtype that maps to MainHealth.
                MainHealth()
            }

            is SubEatDrink,
            is SubRunning,
            is SubPeePoo,
            is SubActivity,
                -> {
                // Covers the four sub tabs labelled "Activity", matched in an order that differs
                // from their priorities.
                MainActivity()
            }

            is SubSmoke,
            is SubGlassBreaking,
            is SubEarthquake,
                -> {
                // Covers the three sub tabs labelled "Home Emergency".
                MainHomeSecurity()
            }

            else -> {
                // Reached only by the eleven main-tab types, since all twenty sub tabs are matched
                // above. Each of those eleven implements MainTab, so the cast succeeds. A new sub
                // tab added to the class but not to this when would compile and then throw
                // ClassCastException here.
                this as MainTab
            }
        }
    }


    /**
     * Sorts every subtype into one of two fixed groups by type alone; field values play no part.
     * The when has no else branch, so the compiler requires every subtype of the sealed class to
     * be listed. A new tab type will not compile until it is placed in one group here.
     */
    fun hasVideoHistoryGroupBehavior(): Boolean {
        return when (this) {
            is SubContinuousCrying,
            is SubContinuousBarking,
            is SubContinuousMeowing,
            is SubContinuousHowling,
            is MainPetEmergency,
            is MainAutoCalming,
            is MainBarking,
            is MainMeowing,
            is MainAll,
            is SubExcessivePotty,
            is SubExcessiveVomit,
                -> {
                // Eleven types return true: the four Continuous sub tabs, the two Excessive sub
                // tabs, and the main tabs PetEmergency, AutoCalming, Barking, Meowing and All. A
                // sub tab and its main tab can differ: SubBarking returns false while MainBarking
                // returns true.
                true
            }

            is SubActivity,
            is SubBarking,
            is SubCrying,
            is SubEatDrink,
            is SubHowling,
            is SubMeowing,
            is SubVomit,
            is SubPeePoo,
            is SubEarthquake,
            is SubSmoke,
            is SubRunning,
            is SubGlassBreaking,
            is MainRecommend,
            is MainHealth,
            is MainActivity,
            is MainHomeSecurity,
            is MainPerson,
            is MainSelfie,
            is SubCatCrying,
            is SubCatFighting,
                -> {
                // The other twenty types return false, including the main tabs Recommend, Health,
                // Activity, HomeSecurity, Person and Selfie and every sub tab under them. For
                // example, SubVomit returns false while SubExcessiveVomit returns true.
                false
            }

        }
    }
}
