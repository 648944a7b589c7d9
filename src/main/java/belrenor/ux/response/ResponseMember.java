/*
 * Holds one student's answer state, reward and penalty counts, and answer text as plain fields.
 */
package belrenor.ux.response;

// 学生子模型
public final class ResponseMember {
    public int memberNumber;
    public boolean answered = false;
    public boolean correct = false;

    int penaltyCount;
    int rewardCount;
    private boolean pending;
    public boolean  rewarded = false;
    
    String answerText = new String();
}
