/*
 * Immutable holder for one company's four strings, set once by the constructor and only read back
 * through getters.
 */
package com.dorrazo.gaoxuntouzi.bizlogic.config;

/**
 * A futures company of location.xml: name, location mark (lid), company code (cid) and its
 * trade-server code, stored Base64-encoded (decoded by CodecUtil.decode).
 */
public final class CompanyInfo {
    private final String name;
    private final String groupMark;
    private final String code;
    private final String ctpCode;

    public CompanyInfo(String name, String groupMark, String code, String ctpCode) {
        this.name = name;
        this.groupMark = groupMark;
        this.code = code;
        this.ctpCode = ctpCode;
    }

    public String getName() {
        return name;
    }

    public String getGroupMark() {
        return groupMark;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns the value unchanged, so callers receive the encoded form.
     */
    public String getCtpCode() {
        return ctpCode;
    }
}
