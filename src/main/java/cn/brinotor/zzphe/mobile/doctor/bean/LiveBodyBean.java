/*
 * Groups three strings, roomId, liveName and ryId, that the one constructor sets together. Setters
 * can change any of them later.
 */
package cn.brinotor.zzphe.mobile.doctor.bean;

public class LiveBodyBean {
    private String roomId;
    private String liveName;
    private String ryId;

    /**
     * The only constructor, so the compiler adds no no-arg one and every instance needs all three
     * values up front. Nulls are stored as given.
     */
    public LiveBodyBean(String roomId, String liveName, String ryId) {
        this.roomId = roomId;
        this.liveName = liveName;
        this.ryId = ryId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getLiveName() {
        return liveName;
    }

    public void setLiveName(String liveName) {
        this.liveName = liveName;
    }

    public String getRyId() {
        return ryId;
    }

    public void setRyId(String ryId) {
        this.ryId = ryId;
    }
}
