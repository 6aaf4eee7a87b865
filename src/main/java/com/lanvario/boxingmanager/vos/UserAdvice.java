package com.lanvario.boxingmanager.vos;

/**
 * One office message, a row of table user_advice. The boxer id and the title may be null.
 */
public class UserAdvice {

    private int id;

    private UserAdviceOrigin origin;

    private BoxerId boxerId;

    private String title;

    private String msg;

    private UserAdviceType type;

    public UserAdvice() {
    }

    /**
     * The id stays 0 until the row is stored, and the title stays null.
     */
    public UserAdvice(UserAdviceOrigin origin, BoxerId boxerId, String msg, UserAdviceType type) {
        this.origin = origin;
        this.boxerId = boxerId;
        this.msg = msg;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public UserAdviceOrigin getOrigin() {
        return origin;
    }

    public void setOrigin(UserAdviceOrigin origin) {
        this.origin = origin;
    }

    public BoxerId getBoxerId() {
        return boxerId;
    }

    public void setBoxerId(BoxerId boxerId) {
        this.boxerId = boxerId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public UserAdviceType getType() {
        return type;
    }

    public void setType(UserAdviceType type) {
        this.type = type;
    }
}
