/*
 * Holds the reply that decides the add-WeChat page in a code/msg/status envelope, where DataBean
 * stores the inverse of the server's boolean through its own Gson adapter.
 */
package com.dorletro.bean;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Whether the page that asks the user to add the service WeChat is shown after a login
 * (Api.is_bind_cop_wechat). Filled by Gson: the field names are the JSON keys.
 */
public class ShowWechatBean {

    private boolean status;
    private String code;
    private String msg;
    private DataBean data;

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The server answers whether the user has added the service WeChat, as a bare boolean (the
     * personal centre's MyServicePresenter reads it so); the page is shown while it is false.
     */
    @JsonAdapter(DataBean.Adapter.class)
    public static class DataBean {

        /**
         * True while the user has not added the service WeChat yet, so the page is shown.
         */
        private boolean show;

        static class Adapter extends TypeAdapter<DataBean> {
            @Override
            public void write(JsonWriter out, DataBean value) throws IOException {
                // Writes the inverse of show, so writing and then reading back gives the same
                // show; a null bean becomes JSON null.
                if (value == null) out.nullValue();
                else out.value(!value.show);
            }

            @Override
            public DataBean read(JsonReader in) throws IOException {
                // The null token has to be consumed with nextNull before returning; otherwise the
                // reader is left on it and the next read fails.
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    return null;
                }
                DataBean bean = new DataBean();
                // Inverts the server value: data true gives show false, and false gives show true.
                // A non-boolean token, such as an object or a string, makes nextBoolean throw.
                bean.show = !in.nextBoolean();
                return bean;
            }
        }

        public boolean getShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }
    }
}
