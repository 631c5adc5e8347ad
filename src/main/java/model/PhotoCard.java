/*
 * Card detail that CardObserver turns into a keyed, authenticated audio source plus captions.
 */
package model;

import java.util.ArrayList;

// 스마트포토카드 (상세 조회 시 음원 주소, 키, 자막)
public class PhotoCard {
    public int id;
    public String contentUrl;
    public String keyType;
    public String keyData;
    public String authToken;
    public ArrayList<Caption> captions = new ArrayList<>();
}
