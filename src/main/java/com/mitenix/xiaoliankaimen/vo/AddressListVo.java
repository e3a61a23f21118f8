package com.mitenix.xiaoliankaimen.vo;

import java.util.List;

/**
 * Answer of appOto/getAdrrByUserId.do: the user's addresses.
 */
public class AddressListVo extends BaseModel {
    private List<AddressList> data;

    public List<AddressList> getData() {
        return data;
    }
}
