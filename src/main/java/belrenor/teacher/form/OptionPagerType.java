package belrenor.teacher.form;

/**
 * Order must match the pages list, since ordinal() indexes it.
 */
public enum OptionPagerType
{
  PAGER_GENERAL, PAGER_NOTIFICATION, PAGER_NETWORK,
  PAGER_SCREEN_BROADCAST, PAGER_FILE_DISTRIBUTION, PAGER_FILE_RECEIVING
}
