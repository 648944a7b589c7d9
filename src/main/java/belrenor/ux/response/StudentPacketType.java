package belrenor.ux.response;

/**
 * Package-private, so only code in belrenor.ux.response can refer to these values.
 */
enum StudentPacketType
{
	// 同步奖励
	STUDENT_PACKET_SYNC_REWARD,
	// 清除当前奖励
	STUDENT_PACKET_CLEAR_REWARD,
	// 清除所有奖励
	STUDENT_PACKET_CLEAR_ALL_REWARD,
	// 增加奖励
	STUDENT_PACKET_INCREASE_REWARD,
	// 减少奖励
	STUDENT_PACKET_DECREASE_REWARD,
	// 答案正确
	STUDENT_PACKET_ANSWER_RIGHT,
	// 答案错误
	STUDENT_PACKET_ANSWER_WRONG,
	// 基础奖励
	STUDENT_PACKET_BASE_REWARD,
	// 输入答案
	STUDENT_PACKET_ENTER_AN_ANSWER;
}
