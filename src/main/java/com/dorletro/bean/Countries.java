/*
 * Models a country-list reply: status, code and msg beside a list of titled groups. Each group
 * holds ListBean entries with an id, names, phone, order number, title and an often-used flag.
 * ListBean extends BaseIndexPinyinBean, supplying CName as its target, and implements Parcelable
 * so entries can travel in Android Parcels, with the same seven fields written and read in one
 * fixed order.
 */
package com.dorletro.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorletro.widget.indexView.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

public class Countries {

    /**
     * The field names carry an R prefix and start with capitals, so a name-based mapper matches
     * keys such as Rstatus exactly, while bean introspection sees rstatus.
     */
    private boolean Rstatus;
    private int Rcode;
    private String Rmsg;
    private List<RdataBean> Rdata;

    public boolean isRstatus() {
        return Rstatus;
    }

    public void setRstatus(boolean rstatus) {
        Rstatus = rstatus;
    }

    public int getRcode() {
        return Rcode;
    }

    public void setRcode(int rcode) {
        Rcode = rcode;
    }

    public String getRmsg() {
        return Rmsg;
    }

    public void setRmsg(String rmsg) {
        Rmsg = rmsg;
    }

    public List<RdataBean> getRdata() {
        return Rdata;
    }

    public void setRdata(List<RdataBean> rdata) {
        Rdata = rdata;
    }

    public static class RdataBean {
        private String Title;
        /**
         * The field is named List, the same as the type java.util.List; Java tells them apart by
         * position, so List<ListBean> is the type and List alone in an expression is the field.
         */
        private List<ListBean> List;

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public List<ListBean> getList() {
            return List;
        }

        public void setList(List<ListBean> list) {
            List = list;
        }

        public static class ListBean extends BaseIndexPinyinBean implements Parcelable {
            private int Id;
            private String CName;
            private String EName;
            private String Phone;
            private int OrderNum;
            private String Title;
            private boolean OftenUsed;

            /**
             * A no-argument constructor is kept beside the Parcel one, so instances can still be
             * created empty and filled through setters.
             */
            public ListBean() {

            }

            /**
             * Must read in the order writeToParcel writes: Id, CName, EName, Phone, OftenUsed,
             * OrderNum, Title. Moving or adding a field on only one side shifts every later value.
             */
            protected ListBean(Parcel in) {
                Id = in.readInt();
                CName = in.readString();
                EName = in.readString();
                Phone = in.readString();
                // The flag travels as a byte, 1 for true and 0 for false; because it is read back
                // with != 0, any nonzero byte also means true.
                OftenUsed = in.readByte() != 0;
                OrderNum = in.readInt();
                Title = in.readString();
            }

            /**
             * Android looks up a static field named CREATOR to rebuild Parcelable objects, so its
             * name and type must stay as they are.
             */
            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel in) {
                    return new ListBean(in);
                }

                @Override
                public ListBean[] newArray(int size) {
                    // Returns an array of the requested size whose slots are all null.
                    return new ListBean[size];
                }
            };

            public int getId() {
                return Id;
            }

            public void setId(int id) {
                Id = id;
            }

            public String getCName() {
                return CName;
            }

            public void setCName(String CName) {
                this.CName = CName;
            }

            public String getEName() {
                return EName;
            }

            public void setEName(String EName) {
                this.EName = EName;
            }

            public String getPhone() {
                return Phone;
            }

            public void setPhone(String phone) {
                Phone = phone;
            }

            public boolean isOftenUsed() {
                return OftenUsed;
            }

            public void setOftenUsed(boolean oftenUsed) {
                OftenUsed = oftenUsed;
            }

            public int getOrderNum() {
                return OrderNum;
            }

            public void setOrderNum(int orderNum) {
                OrderNum = orderNum;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String title) {
                this.Title = title;
            }

            /**
             * Supplies CName as the target for BaseIndexPinyinBean, so it returns null when CName
             * was never set.
             */
            @Override
            public String getTarget() {
                return CName;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // same order as read in ListBean(Parcel)
                dest.writeInt(this.Id);
                dest.writeString(this.CName);
                dest.writeString(this.EName);
                dest.writeString(this.Phone);
                dest.writeByte((byte) (this.OftenUsed ? 1 : 0));
                dest.writeInt(this.OrderNum);
                dest.writeString(this.Title);
            }
        }
    }
}
