<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8" />
  <xsl:template match="/paper">
    <html>
      <head>
        <title><xsl:value-of select="head/studentname" /></title>
        <style>
          body { font-family: sans-serif; margin: 16px; }
          table { border-collapse: collapse; margin-bottom: 24px; }
          th, td { border: 1px solid #999; padding: 4px 10px; text-align: left; vertical-align: top; }
          th { background: #eee; }
        </style>
      </head>
      <body>
        <table>
          <tr><th>STUDENT_NAME</th><td><xsl:value-of select="head/studentname" /></td></tr>
          <tr><th>ANSWER_SHEET_NAME</th><td><xsl:value-of select="head/answersheetname" /></td></tr>
          <tr><th>CLASS</th><td><xsl:value-of select="head/class" /></td></tr>
          <tr><th>DATE</th><td><xsl:value-of select="head/date" /></td></tr>
          <tr><th>DURATION</th><td><xsl:value-of select="head/duration" /></td></tr>
          <xsl:for-each select="students/student">
            <tr><th>ANSWERED</th><td><xsl:value-of select="answered" /></td></tr>
            <tr><th>Not answered</th><td><xsl:value-of select="unanswered" /></td></tr>
          </xsl:for-each>
        </table>
        <table>
          <tr><th>NO.</th><th>QUESTION_TYPE</th><th>YOUR_ANSWER</th><th>TEACHER_ANSWER</th><th>RESULT</th></tr>
          <xsl:for-each select="questions/question">
            <tr>
              <td><xsl:value-of select="id" /></td>
              <td><xsl:value-of select="type" /></td>
              <td><xsl:call-template name="answer"><xsl:with-param name="a" select="myanswer" /></xsl:call-template></td>
              <td><xsl:call-template name="answer"><xsl:with-param name="a" select="teacheranswer" /></xsl:call-template></td>
              <td><xsl:value-of select="result" /></td>
            </tr>
          </xsl:for-each>
        </table>
      </body>
    </html>
  </xsl:template>
  <xsl:template name="answer">
    <xsl:param name="a" />
    <xsl:choose>
      <xsl:when test="$a/blankitem">
        <xsl:for-each select="$a/blankitem">
          <div><xsl:value-of select="position()" /><xsl:text>. </xsl:text><xsl:value-of select="value" /></div>
        </xsl:for-each>
      </xsl:when>
      <xsl:otherwise><xsl:value-of select="$a" /></xsl:otherwise>
    </xsl:choose>
  </xsl:template>
</xsl:stylesheet>
