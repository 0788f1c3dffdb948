// Stand-in for the Baidu OCR SDK's IDCardResult (com.baidu.ocr.sdk.model): the fields read from
// an ID card.
package com.baidu.ocr.sdk.model;

public class IDCardResult {
    private final Word name;
    private final Word idNumber;
    private final Word gender;
    private final Word birthday;
    private final Word address;

    public IDCardResult(Word name, Word idNumber, Word gender, Word birthday, Word address) {
        this.name = name;
        this.idNumber = idNumber;
        this.gender = gender;
        this.birthday = birthday;
        this.address = address;
    }

    public Word getName() {
        return name;
    }

    public Word getIdNumber() {
        return idNumber;
    }

    public Word getGender() {
        return gender;
    }

    public Word getBirthday() {
        return birthday;
    }

    public Word getAddress() {
        return address;
    }
}
