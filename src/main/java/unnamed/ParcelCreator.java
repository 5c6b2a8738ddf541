/*
 * Rebuilds many unrelated Parcelable types from a Parcel with one Parcelable.Creator, choosing the
 * type by a byte id fixed when the creator is built. createFromParcel reads from the parcel's
 * current position in the exact order each type's writer used and leaves the position after that
 * record, while newArray makes a typed array for the same id. Both switches must map each id to
 * the same type, and every id outside 0–28 falls to QueueItemParcel in both. Some cases read
 * fields inline, others pass the parcel to the type's own constructor, and cases 15–17 read a
 * size-prefixed layout that accepts records with fewer or more fields than this reader knows.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.MediaBrowserCompat$MediaItem;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;

import java.util.ArrayList;
import java.util.Locale;

import org.chromium.base.IAndroidInfo;
import org.chromium.base.IApkInfo;
import org.chromium.base.IDeviceInfo;

/**
 * Holds no state other than its type id, so one instance per id can be shared by any number of
 * readers, and createFromParcel and newArray always agree on the type for that instance.
 */
public final class ParcelCreator implements Parcelable.Creator {
    /**
     * Shared creator for id 0, the header-tagged flagged item read in the first case of
     * createFromParcel.
     */
    public static final ParcelCreator ZERO_CREATOR = new ParcelCreator((byte) 0);
    /**
     * Selects the branch in both createFromParcel and newArray; because it is a byte, its values
     * range from -128 to 127, and every value other than 0 to 28, negatives included, picks
     * QueueItemParcel.
     */
    public final byte typeId;

    /**
     * No check is made on the id; an unknown value is accepted here and only shows up later as
     * QueueItemParcel instances.
     */
    public ParcelCreator(byte typeId) {
        this.typeId = typeId;
    }

    /**
     * Each case consumes exactly the bytes its matching writer produced, in the same order, so the
     * caller can read the next value from where this leaves the parcel; changing any read order
     * here without changing the writer shifts every later field.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Cases either read fields inline, delegate to a constructor that takes the parcel, or
        // parse a size-prefixed block whose end is computed from the leading size int.
        switch (typeId) {
            case 0: {
                // The start position is kept so the parcel can be rewound if the first int turns
                // out not to be the expected marker.
                int position = parcel.dataPosition();
                ParcelableFlagged flagged;
                // The first int must equal this fixed marker; any other value means no tagged
                // record is present here and the shared empty value is returned instead.
                if (parcel.readInt() == -204102970) {
                    // The value returned by readHeader is treated as the end position of the
                    // record; the loop below stops as soon as the data position reaches it.
                    int end = ParcelReader.readHeader(parcel);
                    ParcelableItem item = null;
                    boolean flag = false;
                    // Fields may appear in any order and any number of times; a field id seen
                    // twice keeps the value read last, and a missing field keeps null or false.
                    while (parcel.dataPosition() < end) {
                        int fieldHeader = parcel.readInt();
                        // The char cast keeps only the low 16 bits of the header int as the field
                        // id, while the full header is passed to the reader so it has the rest of
                        // the field's encoding.
                        char fieldId = (char) fieldHeader;
                        switch (fieldId) {
                            case 1:
                                item = (ParcelableItem) ParcelReader.readParcelable(parcel, fieldHeader, ParcelableItem.CREATOR);
                                break;
                            case 2:
                                flag = ParcelReader.readBoolean(parcel, fieldHeader);
                                break;
                            default:
                                // Ids other than 1 and 2 go to skipUnknown rather than ending the
                                // loop, so records carrying extra fields can still be read.
                                ParcelReader.skipUnknown(parcel, fieldHeader);
                                break;
                        }
                    }
                    // Called with the same end value once the loop finishes, so any final position
                    // handling for the record happens after every field is consumed.
                    ParcelReader.finishHeader(parcel, end);
                    flagged = new ParcelableFlagged(item, flag);
                } else {
                    // Not the expected header: rewind past the int just read
                    parcel.setDataPosition(position);
                    // Nothing beyond the marker int was consumed, and after the rewind the parcel
                    // is exactly where it was when this case began.
                    flagged = ParcelableFlagged.EMPTY;
                }
                return flagged;
            }
            // The record is a single int with no presence flag, so it always takes exactly four
            // bytes.
            case 1: {
                ParcelIntHolder holder = new ParcelIntHolder();
                holder.value = parcel.readInt();
                return holder;
            }
            case 2: {
                // Dereferences the parcel so a null parcel fails here with NullPointerException
                // before any read.
                parcel.getClass();
                // The request code comes before the presence flag, so a writer must emit it first
                // even when no Intent follows.
                int requestCode = parcel.readInt();
                Intent data = null;
                // A leading int marks presence: 0 leaves data null and reads nothing more, while
                // any nonzero value, such as 1 or -1, means a full Intent follows and is read by
                // Intent.CREATOR.
                if (parcel.readInt() != 0) {
                    data = Intent.CREATOR.createFromParcel(parcel);
                }
                return new IntentHolder(data, requestCode);
            }
            case 3: {
                // The constructor receives the parcel before the boolean byte is read, so whatever
                // the constructor consumes comes first in the record and the byte follows it.
                ParcelBoolHolder parcelBoolHolder = new ParcelBoolHolder(parcel);
                // Any nonzero byte gives true; for example 1 or 2 both read as true and only 0
                // reads as false.
                parcelBoolHolder.value = parcel.readByte() != 0;
                return parcelBoolHolder;
            }
            case 4:
                return new ParcelableRecord(parcel);
            case 5:
                return new ParcelableRecordB(parcel);
            case 6: {
                // The fields are set to starting values first, and every one of them is then
                // assigned from the parcel below in a fixed order that the writer must match field
                // for field.
                SettingsBundle settingsBundle = new SettingsBundle(0);
                settingsBundle.alpha = 255;
                settingsBundle.number = -2;
                settingsBundle.maxCharacterCount = -2;
                settingsBundle.maxNumber = -2;
                settingsBundle.visible = Boolean.TRUE;
                // The only plain int at the head of the record; the serialized values after it are
                // read with readSerializable and cast, so a value written as null comes back as
                // null.
                settingsBundle.resourceId = parcel.readInt();
                settingsBundle.backgroundColor = (Integer) parcel.readSerializable();
                settingsBundle.textColor = (Integer) parcel.readSerializable();
                settingsBundle.textAppearanceResId = (Integer) parcel.readSerializable();
                settingsBundle.shapeAppearanceResId = (Integer) parcel.readSerializable();
                settingsBundle.shapeOverlayResId = (Integer) parcel.readSerializable();
                settingsBundle.textShapeAppearanceResId = (Integer) parcel.readSerializable();
                settingsBundle.textShapeOverlayResId = (Integer) parcel.readSerializable();
                // Plain int and string reads here are interleaved with the serialized ones;
                // swapping a readInt for a readSerializable, or the reverse, misreads every
                // following field.
                settingsBundle.alpha = parcel.readInt();
                settingsBundle.text = parcel.readString();
                settingsBundle.number = parcel.readInt();
                settingsBundle.maxCharacterCount = parcel.readInt();
                settingsBundle.maxNumber = parcel.readInt();
                settingsBundle.contentDescription = parcel.readString();
                settingsBundle.pluralDescription = parcel.readString();
                settingsBundle.pluralsResId = parcel.readInt();
                settingsBundle.gravity = (Integer) parcel.readSerializable();
                settingsBundle.horizontalOffset = (Integer) parcel.readSerializable();
                settingsBundle.verticalOffset = (Integer) parcel.readSerializable();
                settingsBundle.horizontalOffsetWithText = (Integer) parcel.readSerializable();
                settingsBundle.verticalOffsetWithText = (Integer) parcel.readSerializable();
                settingsBundle.extraHorizontalOffset = (Integer) parcel.readSerializable();
                settingsBundle.extraVerticalOffset = (Integer) parcel.readSerializable();
                settingsBundle.anchorEdge = (Integer) parcel.readSerializable();
                settingsBundle.largeFontHorizontalOffset = (Integer) parcel.readSerializable();
                settingsBundle.largeFontVerticalOffset = (Integer) parcel.readSerializable();
                // Visibility, locale and auto-adjust are read as serialized objects, so each may
                // come back null.
                settingsBundle.visible = (Boolean) parcel.readSerializable();
                settingsBundle.locale = (Locale) parcel.readSerializable();
                settingsBundle.autoAdjust = (Boolean) parcel.readSerializable();
                // Last field of the record; the parcel position after this read is the end of the
                // settings record.
                settingsBundle.textOffset = (Integer) parcel.readSerializable();
                return settingsBundle;
            }
            case 7: {
                // The three images are read back to back, then the LongValueHolder, then the
                // count, each nested parcelable resolved with its own class's class loader.
                ParcelableImage parcelableImage1 = (ParcelableImage) parcel.readParcelable(ParcelableImage.class.getClassLoader());
                ParcelableImage parcelableImage2 = (ParcelableImage) parcel.readParcelable(ParcelableImage.class.getClassLoader());
                ParcelableImage parcelableImage3 = (ParcelableImage) parcel.readParcelable(ParcelableImage.class.getClassLoader());
                LongValueHolder longValueHolder = (LongValueHolder) parcel.readParcelable(LongValueHolder.class.getClassLoader());
                int count = parcel.readInt();
                // The constructor takes the LongValueHolder before the third image, so the
                // argument order differs from the read order; both must be kept as they are when
                // either side changes.
                return new ParcelableGroup(parcelableImage1, parcelableImage2, longValueHolder, parcelableImage3, count);
            }
            case 8:
                // The whole record is a single long, eight bytes in the parcel.
                return new LongValueHolder(parcel.readLong());
            case 9:
                return new ParcelableSetA(parcel);
            case 10:
                return new ParcelableSetB(parcel);
            case 11:
                return new ParcelableSetC(parcel);
            case 12: {
                // The name string is read before the count int; a null name written by the writer
                // comes back as null.
                StringIntPair pair = new StringIntPair();
                pair.name = parcel.readString();
                pair.count = parcel.readInt();
                return pair;
            }
            case 13: {
                // Title, labels and entries are given starting values first and then all replaced
                // by values read from the parcel below.
                ParcelableCollection collection = new ParcelableCollection();
                collection.title = null;
                collection.labels = new ArrayList<>();
                collection.entries = new ArrayList<>();
                // Read order is names, tags, record array, kind, title, labels, record list and
                // pair list, and the writer must emit the same sequence.
                collection.names = parcel.createStringArrayList();
                collection.tags = parcel.createStringArrayList();
                // Elements of the array and the two typed lists are built by each element type's
                // own CREATOR.
                collection.items = parcel.createTypedArray(ParcelableRecord.CREATOR);
                collection.kind = parcel.readInt();
                collection.title = parcel.readString();
                collection.labels = parcel.createStringArrayList();
                collection.entries = parcel.createTypedArrayList(ParcelableRecordB.CREATOR);
                collection.pairs = parcel.createTypedArrayList(StringIntPair.CREATOR);
                return collection;
            }
            case 14:
                return new ParcelableEntry(parcel);
            case 15: {
                IAndroidInfo iAndroidInfo = new IAndroidInfo();
                // The start position is taken before the size int, so the size counts from the
                // start of the record and includes the four bytes of the size itself.
                int position1 = parcel.dataPosition();
                // The size is the total length of the record in bytes, size int included; every
                // field read below is guarded by it.
                int spaceId2 = parcel.readInt();
                readFields: {
                    try {
                        // A size below 4 cannot even cover the size int itself, so it is rejected;
                        // the throw lands in the catch below, which moves the position to start
                        // plus size and rethrows.
                        if (spaceId2 < 4) {
                            throw new BadParcelableException("Parcelable too small");
                        }

                        // Each field is read only while the bytes consumed since the start are
                        // fewer than the size; a shorter record leaves the remaining fields at
                        // their defaults. For example, with start 100 and size 12, after the size
                        // int the position is 104, so 4 is less than 12 and a is read; if a and b
                        // take eight bytes together the position reaches 112, and since 12 is not
                        // less than 12, c onward are left unset.
                        if (parcel.dataPosition() - position1 < spaceId2) {
                            iAndroidInfo.a = parcel.readString();
                            if (parcel.dataPosition() - position1 < spaceId2) {
                                iAndroidInfo.b = parcel.readString();
                                if (parcel.dataPosition() - position1 < spaceId2) {
                                    iAndroidInfo.c = parcel.readString();
                                    if (parcel.dataPosition() - position1 < spaceId2) {
                                        iAndroidInfo.d = parcel.readString();
                                        if (parcel.dataPosition() - position1 < spaceId2) {
                                            iAndroidInfo.e = parcel.readString();
                                            if (parcel.dataPosition() - position1 < spaceId2) {
                                                iAndroidInfo.f = parcel.readString();
                                                if (parcel.dataPosition() - position1 < spaceId2) {
                                                    iAndroidInfo.g = parcel.readString();
                                                    if (parcel.dataPosition() - position1 < spaceId2) {
                                                        iAndroidInfo.h = parcel.readString();
                                                        if (parcel.dataPosition() - position1 < spaceId2) {
                                                            iAndroidInfo.i = parcel.readString();
                                                            if (parcel.dataPosition() - position1 < spaceId2) {
                                                                // The int is read as a boolean: 0 gives false and
                                                                // any other value, such as 1 or 5, gives true.
                                                                iAndroidInfo.j = 0 != parcel.readInt();
                                                                if (parcel.dataPosition() - position1 < spaceId2) {
                                                                    iAndroidInfo.k = parcel.readString();
                                                                    if (parcel.dataPosition() - position1 < spaceId2) {
                                                                        iAndroidInfo.l = parcel.readString();
                                                                        if (parcel.dataPosition() - position1 < spaceId2) {
                                                                            iAndroidInfo.m = parcel.readInt();
                                                                            if (parcel.dataPosition() - position1 < spaceId2) {
                                                                                iAndroidInfo.n = parcel.readString();
                                                                                if (parcel.dataPosition() - position1 < spaceId2) {
                                                                                    iAndroidInfo.o = parcel.readString();
                                                                                    if (parcel.dataPosition() - position1 < spaceId2) {
                                                                                        iAndroidInfo.p = parcel.readString();
                                                                                        // Reached when every field was read; the same
                                                                                        // overflow test guards every exit, since start plus
                                                                                        // size must fit in an int before the position can be
                                                                                        // moved there. For example, start 100 with size
                                                                                        // Integer.MAX_VALUE - 50 gives 100 > 50, so the
                                                                                        // position is not moved and throwOverflow runs.
                                                                                        if (position1 > Integer.MAX_VALUE - spaceId2) {
                                                                                            break readFields;
                                                                                        }

                                                                                    } else if (position1 > Integer.MAX_VALUE - spaceId2) {
                                                                                        break readFields;
                                                                                    }
                                                                                } else if (position1 > Integer.MAX_VALUE - spaceId2) {
                                                                                    break readFields;
                                                                                }
                                                                            } else if (position1 > Integer.MAX_VALUE - spaceId2) {
                                                                                break readFields;
                                                                            }
                                                                        } else if (position1 > Integer.MAX_VALUE - spaceId2) {
                                                                            break readFields;
                                                                        }
                                                                    } else if (position1 > Integer.MAX_VALUE - spaceId2) {
                                                                        break readFields;
                                                                    }
                                                                } else if (position1 > Integer.MAX_VALUE - spaceId2) {
                                                                    break readFields;
                                                                }
                                                            } else if (position1 > Integer.MAX_VALUE - spaceId2) {
                                                                break readFields;
                                                            }
                                                        } else if (position1 > Integer.MAX_VALUE - spaceId2) {
                                                            break readFields;
                                                        }
                                                    } else if (position1 > Integer.MAX_VALUE - spaceId2) {
                                                        break readFields;
                                                    }
                                                } else if (position1 > Integer.MAX_VALUE - spaceId2) {
                                                    break readFields;
                                                }
                                            } else if (position1 > Integer.MAX_VALUE - spaceId2) {
                                                break readFields;
                                            }
                                        } else if (position1 > Integer.MAX_VALUE - spaceId2) {
                                            break readFields;
                                        }
                                    } else if (position1 > Integer.MAX_VALUE - spaceId2) {
                                        break readFields;
                                    }
                                } else if (position1 > Integer.MAX_VALUE - spaceId2) {
                                    break readFields;
                                }
                            } else if (position1 > Integer.MAX_VALUE - spaceId2) {
                                break readFields;
                            }
                        } else if (position1 > Integer.MAX_VALUE - spaceId2) {
                            break readFields;
                        }
                    } catch (Throwable e) {
                        // On any failure, including the size check above, the position is moved to
                        // start plus size and the original throwable is rethrown, so the caller
                        // can still see where the record ends; if that sum would overflow, the
                        // original throwable is dropped and the overflow error is raised instead.
                        if (position1 <= Integer.MAX_VALUE - spaceId2) {
                            parcel.setDataPosition(position1 + spaceId2);
                            throw e;
                        }
                        // Falls through to the overflow error after the labeled block.
                        break readFields;
                    }
                    // Skips any bytes of the record that were not read, so a record written with
                    // more fields than this reader knows ends at the right place. For example,
                    // start 100 and size 80 puts the position at 180 whatever the fields consumed.
                    parcel.setDataPosition(position1 + spaceId2);
                    return iAndroidInfo;
                }
                // Reached only by breaking out of the labeled block, which happens just when start
                // plus size would overflow an int.
                ParcelErrors.throwOverflow();
                return null;
            }
            case 16: {
                IApkInfo iApkInfo = new IApkInfo();
                // Same size-prefixed scheme as the previous case: start position, then a total
                // size that includes the size int, then fields read while bytes remain.
                int position2 = parcel.dataPosition();
                int size = parcel.readInt();
                readFields: {
                    try {
                        // A size below 4 is rejected in the same way, ending in the catch that
                        // moves the position to start plus size and rethrows.
                        if (size < 4) {
                            throw new BadParcelableException("Parcelable too small");
                        }

                        if (parcel.dataPosition() - position2 < size) {
                            iApkInfo.a = parcel.readString();
                            if (parcel.dataPosition() - position2 < size) {
                                iApkInfo.b = parcel.readString();
                                if (parcel.dataPosition() - position2 < size) {
                                    iApkInfo.c = parcel.readString();
                                    if (parcel.dataPosition() - position2 < size) {
                                        iApkInfo.d = parcel.readString();
                                        if (parcel.dataPosition() - position2 < size) {
                                            // Read as an int and turned into a boolean: only 0
                                            // gives false.
                                            iApkInfo.e = 0 != parcel.readInt();
                                            if (parcel.dataPosition() - position2 < size) {
                                                iApkInfo.f = parcel.readString();
                                                if (parcel.dataPosition() - position2 < size) {
                                                    iApkInfo.g = parcel.readString();
                                                    if (parcel.dataPosition() - position2 < size) {
                                                        iApkInfo.h = parcel.readString();
                                                        if (parcel.dataPosition() - position2 < size) {
                                                            iApkInfo.i = parcel.readString();
                                                            if (parcel.dataPosition() - position2 < size) {
                                                                // Last field of this layout; it is read only if
                                                                // bytes remain before start plus size.
                                                                iApkInfo.j = parcel.readInt();
                                                                // Every exit from the nested reads runs the same
                                                                // check, so start plus size is known to fit in an
                                                                // int before the position is moved there.
                                                                if (position2 > Integer.MAX_VALUE - size) {
                                                                    break readFields;
                                                                }
                                                            } else if (position2 > Integer.MAX_VALUE - size) {
                                                                break readFields;
                                                            }
                                                        } else if (position2 > Integer.MAX_VALUE - size) {
                                                            break readFields;
                                                        }
                                                    } else if (position2 > Integer.MAX_VALUE - size) {
                                                        break readFields;
                                                    }
                                                } else if (position2 > Integer.MAX_VALUE - size) {
                                                    break readFields;
                                                }
                                            } else if (position2 > Integer.MAX_VALUE - size) {
                                                break readFields;
                                            }
                                        } else if (position2 > Integer.MAX_VALUE - size) {
                                            break readFields;
                                        }
                                    } else if (position2 > Integer.MAX_VALUE - size) {
                                        break readFields;
                                    }
                                } else if (position2 > Integer.MAX_VALUE - size) {
                                    break readFields;
                                }
                            } else if (position2 > Integer.MAX_VALUE - size) {
                                break readFields;
                            }
                        } else if (position2 > Integer.MAX_VALUE - size) {
                            break readFields;
                        }
                    } catch (Throwable e) {
                        // The position is moved to the end of the record before rethrowing, unless
                        // start plus size would overflow, in which case the overflow error
                        // replaces the original one.
                        if (position2 <= Integer.MAX_VALUE - size) {
                            parcel.setDataPosition(position2 + size);
                            throw e;
                        }
                        break readFields;
                    }
                    // Skips unread trailing bytes, so records from writers with extra fields still
                    // end at start plus size.
                    parcel.setDataPosition(position2 + size);
                    return iApkInfo;
                }
                // Reached only when start plus size would exceed Integer.MAX_VALUE.
                ParcelErrors.throwOverflow();
                return null;
            }
            case 17: {
                IDeviceInfo iDeviceInfo = new IDeviceInfo();
                // Third use of the size-prefixed scheme: the start position, then a size int that
                // counts from the start and includes its own four bytes.
                int position3 = parcel.dataPosition();
                int size2 = parcel.readInt();
                readFields: {
                    try {
                        // A size below 4 cannot cover the size int and is rejected the same way as
                        // in the two cases above.
                        if (size2 < 4) {
                            throw new BadParcelableException("Parcelable too small");
                        }
                        // After the first string, most fields are ints read as booleans, where 0
                        // is false and any other value is true; f alone is kept as a plain int.
                        if (parcel.dataPosition() - position3 < size2) {
                            iDeviceInfo.a = parcel.readString();
                            if (parcel.dataPosition() - position3 < size2) {
                                iDeviceInfo.b = 0 != parcel.readInt();
                                if (parcel.dataPosition() - position3 < size2) {
                                    iDeviceInfo.c = 0 != parcel.readInt();
                                    if (parcel.dataPosition() - position3 < size2) {
                                        iDeviceInfo.d = 0 != parcel.readInt();
                                        if (parcel.dataPosition() - position3 < size2) {
                                            iDeviceInfo.e = 0 != parcel.readInt();
                                            if (parcel.dataPosition() - position3 < size2) {
                                                iDeviceInfo.f = parcel.readInt();
                                                if (parcel.dataPosition() - position3 < size2) {
                                                    iDeviceInfo.g = 0 != parcel.readInt();
                                                    if (parcel.dataPosition() - position3 < size2) {
                                                        iDeviceInfo.h = 0 != parcel.readInt();
                                                        // Reached when all fields were read; the overflow
                                                        // check still runs before the position is moved to
                                                        // start plus size.
                                                        if (position3 > Integer.MAX_VALUE - size2) {
                                                            break readFields;
                                                        }
                                                    } else if (position3 > Integer.MAX_VALUE - size2) {
                                                        break readFields;
                                                    }
                                                } else if (position3 > Integer.MAX_VALUE - size2) {
                                                    break readFields;
                                                }
                                            } else if (position3 > Integer.MAX_VALUE - size2) {
                                                break readFields;
                                            }
                                        } else if (position3 > Integer.MAX_VALUE - size2) {
                                            break readFields;
                                        }
                                    } else if (position3 > Integer.MAX_VALUE - size2) {
                                        break readFields;
                                    }
                                } else if (position3 > Integer.MAX_VALUE - size2) {
                                    break readFields;
                                }
                            } else if (position3 > Integer.MAX_VALUE - size2) {
                                break readFields;
                            }
                        } else if (position3 > Integer.MAX_VALUE - size2) {
                            break readFields;
                        }
                    } catch (Throwable e) {
                        // On failure the position goes to start plus size before the original
                        // throwable is rethrown, unless that sum would overflow an int.
                        if (position3 <= Integer.MAX_VALUE - size2) {
                            parcel.setDataPosition(position3 + size2);
                            throw e;
                        }
                        break readFields;
                    }
                    // Leaves the parcel at the end of the record even if it held more bytes than
                    // these fields used.
                    parcel.setDataPosition(position3 + size2);
                    return iDeviceInfo;
                }
                // Only the overflow break reaches this line, since both the normal path and the
                // rethrow leave the case earlier.
                ParcelErrors.throwOverflow();
                return null;
            }
            case 18: {
                // Dereferences the parcel so a null parcel fails with NullPointerException before
                // reading.
                parcel.getClass();
                Parcelable parcelable = parcel.readParcelable(IntentSender.class.getClassLoader());
                // The sender must be present: a null result throws NullPointerException here,
                // before the cast, while the fill-in Intent read next may be null.
                parcelable.getClass();
                IntentSender sender = (IntentSender) parcelable;
                Intent fillInIntent = (Intent) parcel.readParcelable(Intent.class.getClassLoader());
                // The two flag ints follow the fill-in Intent, mask first and values second.
                int flagsMask = parcel.readInt();
                int flagsValues = parcel.readInt();
                return new IntentSenderHolder(sender, fillInIntent, flagsMask, flagsValues);
            }
            case 19: {
                IntTripleHolder intTripleHolder = new IntTripleHolder();
                intTripleHolder.first = parcel.readInt();
                intTripleHolder.second = parcel.readInt();
                // Only the value 1 gives true; 0, 2 or -1 all give false.
                intTripleHolder.flag = parcel.readInt() == 1;
                return intTripleHolder;
            }
            case 20:
                return new ParcelableRange(parcel);
            case 21: {
                // The constructor receives the parcel first, then the six fields below are read in
                // this order: title, rating, featured, subtitle, count, index.
                ParcelableMetadataItem metadataItem = new ParcelableMetadataItem(parcel);
                metadataItem.title = parcel.readString();
                metadataItem.rating = parcel.readFloat();
                // As above, only an int equal to 1 counts as true.
                metadataItem.featured = parcel.readInt() == 1;
                metadataItem.subtitle = parcel.readString();
                metadataItem.count = parcel.readInt();
                metadataItem.index = parcel.readInt();
                return metadataItem;
            }
            case 22: {
                IntegerValueHolder integerValueHolder = new IntegerValueHolder(parcel);
                // readValue reads a type tag followed by the value, and the result is cast to
                // Integer, so a value written as null comes back as null.
                integerValueHolder.value = (Integer) parcel.readValue(IntegerValueHolder.class.getClassLoader());
                return integerValueHolder;
            }
            case 23:
                return new ParcelableFlags(parcel);
            case 24:
                return new MediaBrowserCompat$MediaItem(parcel);
            case 25: {
                // The platform MediaDescription is read in full first; its getters supply every
                // field except the extras bundle and media URI, which may need unpacking.
                MediaDescription mediaDescription = MediaDescription.CREATOR.createFromParcel(parcel);
                String mediaId = mediaDescription.getMediaId();
                CharSequence title = mediaDescription.getTitle();
                CharSequence subtitle = mediaDescription.getSubtitle();
                CharSequence description = mediaDescription.getDescription();
                Bitmap iconBitmap = mediaDescription.getIconBitmap();
                Uri iconUri = mediaDescription.getIconUri();
                // A null result from unparcelSafely skips all extras handling, leaving bundle and
                // uri null so the URI comes from the platform description below.
                Bundle extras = BundleHelper.unparcelSafely(mediaDescription.getExtras());
                Bundle bundle = null;
                Uri uri = null;
                if (extras != null) {
                    try {
                        // Works on a copy so removing keys does not alter the extras held by the
                        // platform description kept below.
                        Bundle copy = new Bundle(extras);
                        // A media URI stored in the extras takes priority over the platform
                        // description's own media URI.
                        Uri mediaUri = (Uri) copy.getParcelable("android.support.v4.media.description.MEDIA_URI");
                        if (mediaUri != null) {
                            // When the extras hold only the URI and the null-bundle flag, the
                            // result keeps no bundle. For example, extras of URI plus flag give a
                            // null bundle, while URI plus one other key k give a bundle holding
                            // only k.
                            if (!copy.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG") || copy.size() != 2) {
                                copy.remove("android.support.v4.media.description.MEDIA_URI");
                                copy.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG");
                                bundle = copy;
                            }
                        } else {
                            // Without a URI key the copy is kept unchanged, including any
                            // null-bundle flag it may hold.
                            bundle = copy;
                        }
                        // Assigned even when null, which sends the code to the platform media URI
                        // fallback below.
                        uri = mediaUri;
                    } catch (RuntimeException e) {
                        // A RuntimeException while reading the extras is logged and drops the
                        // bundle; uri is still null here because its assignment is the last step
                        // in the try.
                        LogHelper.warn("MediaDescriptionCompat", "Failed to parse extras", e);
                        bundle = null;
                    }
                }
                // Falls back to the platform description's media URI when the extras held none or
                // could not be read.
                if (uri == null) {
                    uri = mediaDescription.getMediaUri();
                }
                MediaDescriptionData data = new MediaDescriptionData(mediaId, title, subtitle, description, iconBitmap, iconUri, bundle, uri);
                // The platform description just read is kept on the result alongside the unpacked
                // fields.
                data.platformDescription = mediaDescription;
                return data;
            }
            case 26: {
                // The result is checked for null below; a null description makes this case return
                // null.
                Object parcelledDescription = MediaDescription.CREATOR.createFromParcel(parcel);
                MediaDescriptionCompat mediaDescriptionCompat = null;
                if (parcelledDescription != null) {
                    MediaDescription mediaDescription = (MediaDescription) parcelledDescription;
                    String mediaId = mediaDescription.getMediaId();
                    CharSequence title = mediaDescription.getTitle();
                    CharSequence subtitle = mediaDescription.getSubtitle();
                    CharSequence description = mediaDescription.getDescription();
                    Bitmap iconBitmap = mediaDescription.getIconBitmap();
                    Uri iconUri = mediaDescription.getIconUri();
                    // These extras go through DataHolder.unparcelSafely and are then copied, so
                    // removing keys does not alter the platform description's bundle.
                    Bundle extras = DataHolder.unparcelSafely(mediaDescription.getExtras());
                    if (extras != null) {
                        extras = new Bundle(extras);
                    }
                    // A URI stored in the extras overrides the platform media URI; with no extras,
                    // uri stays null and the fallback applies.
                    Uri uri = extras != null ? (Uri) extras.getParcelable("android.support.v4.media.description.MEDIA_URI") : null;
                    if (uri != null) {
                        // Extras holding exactly the URI and the null-bundle flag become null;
                        // otherwise both keys are removed and the other entries are kept. Unlike
                        // the previous case there is no catch here, so a RuntimeException from the
                        // extras goes to the caller.
                        if (extras.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG") && extras.size() == 2) {
                            extras = null;
                        } else {
                            extras.remove("android.support.v4.media.description.MEDIA_URI");
                            extras.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG");
                        }
                    }
                    // The platform media URI is used only when the extras held no URI.
                    mediaDescriptionCompat = new MediaDescriptionCompat(mediaId, title, subtitle, description, iconBitmap, iconUri, extras, uri == null ? mediaDescription.getMediaUri() : uri);
                    // Keeps the platform description on the result, as the previous case does on
                    // its own type.
                    mediaDescriptionCompat.i = mediaDescription;
                    return mediaDescriptionCompat;
                }
                return mediaDescriptionCompat;
            }
            case 27:
                return new ParcelableTrack(parcel);
            case 28:
                return new MediaMetadataCompat(parcel);
            // Every id not matched above, negatives included, builds a QueueItemParcel from the
            // parcel.
            default:
                return new QueueItemParcel(parcel);
        }
    }

    /**
     * Returns an empty array of the type that createFromParcel builds for the same id, so typed
     * array and list reads get an array of the right element type.
     */
    @Override
    public final Object[] newArray(int size) {
        // Must mirror createFromParcel case for case; for example id 15 gives IAndroidInfo[size],
        // matching the IAndroidInfo read above. A negative size throws NegativeArraySizeException
        // from the array creation.
        switch (typeId) {
            case 0:
                return new ParcelableFlagged[size];
            case 1:
                return new ParcelIntHolder[size];
            case 2:
                return new IntentHolder[size];
            case 3:
                return new ParcelBoolHolder[size];
            case 4:
                return new ParcelableRecord[size];
            case 5:
                return new ParcelableRecordB[size];
            case 6:
                return new SettingsBundle[size];
            case 7:
                return new ParcelableGroup[size];
            case 8:
                return new LongValueHolder[size];
            case 9:
                return new ParcelableSetA[size];
            case 10:
                return new ParcelableSetB[size];
            case 11:
                return new ParcelableSetC[size];
            case 12:
                return new StringIntPair[size];
            case 13:
                return new ParcelableCollection[size];
            case 14:
                return new ParcelableEntry[size];
            case 15:
                return new IAndroidInfo[size];
            case 16:
                return new IApkInfo[size];
            case 17:
                return new IDeviceInfo[size];
            case 18:
                return new IntentSenderHolder[size];
            case 19:
                return new IntTripleHolder[size];
            case 20:
                return new ParcelableRange[size];
            case 21:
                return new ParcelableMetadataItem[size];
            case 22:
                return new IntegerValueHolder[size];
            case 23:
                return new ParcelableFlags[size];
            case 24:
                return new MediaBrowserCompat$MediaItem[size];
            case 25:
                return new MediaDescriptionData[size];
            case 26:
                return new MediaDescriptionCompat[size];
            case 27:
                return new ParcelableTrack[size];
            case 28:
                return new MediaMetadataCompat[size];
            // Matches the default in createFromParcel, so every unknown id gives QueueItemParcel
            // arrays.
            default:
                return new QueueItemParcel[size];
        }
    }
}
